/*
 * Tests the settings screen and the main screen's menu and orientation handling. Settings are
 * changed on the Preferences screen, and a fresh start must pick them up: the checkbox, title
 * filter, text size and list size. The menu is driven through a RoboMenu, and each recorded intent
 * is taken in turn to check which activity an item starts. The orientation test keeps the
 * controller so it can apply configuration changes to the same activity.
 */
package eu.nornevio.alatinofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** The settings screen, the main screen's menu and its orientation handling. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndMenuTest {

	@Test
	public void settingsChangedOnTheScreenTakeEffect() throws Exception {
		// The app is started first so the credits summary can count the database's versions and
		// authors.
		App.start();
		Preferences screen = Robolectric.buildActivity(Preferences.class).setup().get();
		Preference credits = screen.findPreference("credits");
		assertEquals("Versioni Latine Free Ver.1.0", credits.getTitle().toString());
		assertEquals("7 versioni di 4 autori. Tradotte in questa edizione: 4. Clicca per averle tutte!", credits.getSummary().toString());
		// The click listener is called directly, and it must open the full app's store page.
		credits.getOnPreferenceClickListener().onPreferenceClick(credits);
		assertEquals("market://details?id=eu.nornevio.alatino", shadowOf(screen).getNextStartedActivity().getDataString());

		((CheckBoxPreference) screen.findPreference("checkboxPref")).setChecked(true);
		((CheckBoxPreference) screen.findPreference("checkboxFiltroTitolo")).setChecked(true);
		((ListPreference) screen.findPreference("listPref")).setValue("22");
		((ListPreference) screen.findPreference("listSize")).setValue("5");

		// A new start reads the values set above.
		SearchVersioneFree main = App.start();
		assertTrue(main.singleResultBox.isChecked());
		assertEquals("Tutte le parole, in qualsiasi ordine", main.singleResultBox.getText().toString());
		assertTrue(main.settings.isFilterByTitle());
		// maxMatches is static and takes the list size of 5.
		assertEquals(5, SearchVersioneFree.maxMatches);
		// The text size of 22 is in sp, so the expected pixel size goes through the display
		// metrics; the delta 0.01 absorbs float rounding.
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, main.getResources().getDisplayMetrics());
		assertEquals(size, ((TextView) main.findViewById(R.id.ingnistruzioni)).getTextSize(), 0.01);
	}

	@Test
	public void mainMenuOpensTablesAndSettingsHidesAndExits() throws Exception {
		SearchVersioneFree main = App.start();
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.Declinazioni));
		assertEquals(DeclinazioneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.onOptionsItemSelected(menu.findItem(R.id.Opzioni));
		assertEquals(Preferences.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.onOptionsItemSelected(menu.findItem(R.id.Nascondi));
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// Nascondi only sends the app home: the activity keeps running and the static database
		// stays open.
		assertFalse(main.isFinishing());
		assertTrue(SearchVersioneFree.database.isDatabaseOpen());

		// Esci finishes the activity and also closes the database.
		main.onOptionsItemSelected(menu.findItem(R.id.Esci));
		assertTrue(main.isFinishing());
		assertFalse(SearchVersioneFree.database.isDatabaseOpen());
	}

	@Test
	public void landscapeHidesThePanelPortraitShowsIt() throws Exception {
		ActivityController<SearchVersioneFree> controller = App.launch();
		SearchVersioneFree main = App.accept(controller.get());
		View panel = main.findViewById(R.id.danascondere);
		// "+land" adds the landscape qualifier to the current configuration.
		RuntimeEnvironment.setQualifiers("+land");
		// configurationChange() delivers the change; assertSame below shows the activity handles
		// it itself rather than being recreated, so the panel reference read earlier stays valid.
		controller.configurationChange();
		assertEquals(View.GONE, panel.getVisibility());
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertSame(main, controller.get());
	}
}
