/*
 * Tests the version screen opened by a search and the last visited panel on the main screen. The
 * version screen shows two groups, the translation and the Latin text with the searched word
 * highlighted; its children are built through the adapter for checking. Context and options menus
 * are filled into a RoboMenu and their items called directly, and each recorded intent is consumed
 * in turn. The panel test pauses and resumes the main screen around each visit, as leaving for the
 * version screen and coming back does.
 */
package eu.nornevio.alatinofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The version screen as the search opens it, and the last visited panel of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class VersioneTrovataTest {

	private static CharSequence child(VersioneTrovata screen, int group) {
		// A child view is built directly from the adapter with no view to reuse, so no group has
		// to be expanded first.
		View view = screen.getExpandableListAdapter().getChildView(group, 0, true, null, screen.getExpandableListView());
		return ((TextView) view.findViewById(R.id.childname)).getText();
	}

	/**
	 * Selects the item and returns the class of the activity it started, taking that intent off
	 * the record.
	 */
	private static String startedBy(VersioneTrovata screen, Menu menu, int item) {
		screen.onOptionsItemSelected(menu.findItem(item));
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void versionScreenShowsTranslationLatinAndMenus() throws Exception {
		VersioneTrovata screen = App.open(App.start(), "Catilina");
		// The title shows the lemma with spaces for underscores.
		assertEquals("In Catilinam I 1", App.text(screen, R.id.TextViewTitolo));
		assertEquals("Cicerone", App.text(screen, R.id.TextViewAutore));
		assertEquals("Traduzione", screen.getExpandableListAdapter().getGroup(0));
		assertEquals("Versione latina", screen.getExpandableListAdapter().getGroup(1));
		assertTrue(child(screen, 0).toString().startsWith("Fino a quando, Catilina, abuserai"));
		Spanned latin = (Spanned) child(screen, 1);
		// The Latin text ends with the author's name between dashes.
		assertTrue(latin.toString().startsWith("Quo usque tandem") && latin.toString().endsWith("-Cicerone-"));
		// Exactly one highlight must cover the searched word, "Catilina".
		BackgroundColorSpan[] marks = latin.getSpans(0, latin.length(), BackgroundColorSpan.class);
		assertEquals(1, marks.length);
		assertEquals("Catilina", latin.subSequence(latin.getSpanStart(marks[0]), latin.getSpanEnd(marks[0])).toString());

		// Context menu: copy the translation, credits with the source address.
		assertTrue(screen.getExpandableListView().showContextMenu());
		// Robolectric does not hand back the created context menu, so the same resource is
		// inflated into a RoboMenu to reach its items.
		RoboMenu context = new RoboMenu(screen);
		screen.getMenuInflater().inflate(R.menu.versione_ctxmenu, context);
		screen.onContextItemSelected(context.findItem(R.id.copiatesto));
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy puts the translation on the system clipboard and confirms it with a toast.
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Fino a quando"));
		assertEquals("Traduzione copiata negli appunti", ShadowToast.getTextOfLatestToast());
		screen.onContextItemSelected(context.findItem(R.id.credits));
		AlertDialog credits = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Fonte della traduzione: http://www.progettovidio.it/catilinarie-1-1", shadowOf(credits).getMessage().toString());
		// The dialog's negative button opens the source address as a view intent.
		credits.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent visit = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, visit.getAction());
		assertEquals("http://www.progettovidio.it/catilinarie-1-1", visit.getDataString());
		// The credits are opened a second time to check that Ok closes the dialog and starts
		// nothing.
		screen.onContextItemSelected(context.findItem(R.id.credits));
		App.closeDialog();

		// Options menu and the author image.
		RoboMenu menu = new RoboMenu(screen);
		// The screen fills the menu itself, so item ids match its menu resource.
		screen.onCreateOptionsMenu(menu);
		assertEquals(InfoAutore.class.getName(), startedBy(screen, menu, R.id.InfoAutore));
		assertEquals(DeclinazioneActivity.class.getName(), startedBy(screen, menu, R.id.Declinazioni));
		assertEquals(Preferences.class.getName(), startedBy(screen, menu, R.id.Opzioni));
		screen.onOptionsItemSelected(menu.findItem(R.id.Nascondi));
		assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// Nascondi does not finish the screen.
		assertFalse(screen.isFinishing());
		// Tapping the author image opens the author page with a Word whose form is the author's
		// name.
		screen.findViewById(R.id.author_image).performClick();
		Intent author = shadowOf(screen).getNextStartedActivity();
		assertEquals(InfoAutore.class.getName(), author.getComponent().getClassName());
		assertEquals("Cicerone", ((eu.nornevio.data.Word) author.getSerializableExtra("VERSIONE")).getForm());
	}

	@Test
	public void untranslatedVersionShowsThePurchasePromptAndNoContextMenu() throws Exception {
		SearchVersioneFree main = App.start();
		// This version has no translation in the free edition.
		VersioneTrovata screen = App.open(main, "Orgetorix");
		assertTrue(child(screen, 0).toString().startsWith("La versione gratuita non include la traduzione"));
		// An untranslated version offers no context menu, so there is nothing to copy.
		assertFalse(screen.getExpandableListView().showContextMenu());
		ImageView portrait = (ImageView) screen.findViewById(R.id.author_image);
		// Its screen still shows the author's portrait.
		assertEquals(R.drawable.cesare, shadowOf(portrait.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void lastVisitedPanelShowsAndReopensTheLastVersion() throws Exception {
		// The controller is kept to drive the main screen's lifecycle by hand.
		ActivityController<SearchVersioneFree> controller = App.launch();
		SearchVersioneFree main = App.accept(controller.get());
		View panel = main.findViewById(R.id.lastvisitedlayout);
		// Before any visit the panel is hidden.
		assertEquals(View.GONE, panel.getVisibility());

		// Pausing and stopping first, then restarting and resuming, mimics leaving the main screen
		// and returning, which refreshes the panel.
		controller.pause().stop();
		App.open(main, "Catilina");
		controller.restart().resume();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("Cicerone - In Catilinam I 1", App.text(main, R.id.lastvisitedTextView01));
		assertTrue(App.text(main, R.id.lastvisitedTextView02).startsWith("Fino a quando"));
		ImageView icon = (ImageView) main.findViewById(R.id.lastvisited_icon);
		// A translated version is shown with the app icon.
		assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Tapping the panel reopens the last version by its Word.
		panel.performClick();
		Intent again = shadowOf(main).getNextStartedActivity();
		assertEquals(VersioneTrovata.class.getName(), again.getComponent().getClassName());
		assertEquals("In_Catilinam_I_1", ((eu.nornevio.data.Word) again.getSerializableExtra("VERSIONE")).getLemma());

		// An untranslated version shows the purchase prompt and the author's icon.
		App.open(main, "Orgetorix");
		// A full lifecycle cycle again, so the panel picks up the newer visit.
		controller.pause().stop().restart().resume();
		assertTrue(App.text(main, R.id.lastvisitedTextView02).contains("Per acquistare la versione completa"));
		// For an untranslated version the panel shows the author's icon instead.
		assertEquals(R.drawable.cesare, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
