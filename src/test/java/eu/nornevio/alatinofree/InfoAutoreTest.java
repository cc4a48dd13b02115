/*
 * Tests the author page, which reads a Word from the "VERSIONE" extra and shows the author's row
 * from the database. The first test reaches it as a user does, from the version screen's menu. The
 * second builds the intent by hand with a Word whose form is an author name, to cover an author
 * with no row and one whose optional fields are empty. Menu items are called through a RoboMenu
 * because Robolectric shows no options menu.
 */
package eu.nornevio.alatinofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import eu.nornevio.data.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The author page as the version screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class InfoAutoreTest {

	private static InfoAutore page(Intent intent) {
		return Robolectric.buildActivity(InfoAutore.class, intent).setup().get();
	}

	@Test
	public void authorPageShowsTheAuthorRowAndCount() throws Exception {
		// "Belgae" matches a single version by Caesar, so the search opens its screen directly.
		VersioneTrovata screen = App.open(App.start(), "Belgae");
		RoboMenu menu = new RoboMenu(screen);
		// The menu is filled by the activity itself, so item ids match its menu resource.
		screen.onCreateOptionsMenu(menu);
		screen.onOptionsItemSelected(menu.findItem(R.id.InfoAutore));
		InfoAutore page = page(shadowOf(screen).getNextStartedActivity());

		assertEquals("Gaio Giulio Cesare", App.text(page, R.id.TextViewNomeAutore));
		ImageView portrait = (ImageView) page.findViewById(R.id.author_image);
		// getCreatedFromResId tells which drawable resource the portrait was loaded from.
		assertEquals(R.drawable.cesare, shadowOf(portrait.getDrawable()).getCreatedFromResId());
		assertEquals("Versioni di questo autore: 2", App.text(page, R.id.TextViewNumVersioni));
		assertEquals("Generale e uomo politico romano, conquistò la Gallia e divenne dittatore.", App.text(page, R.id.TextViewInfoAutoreBio));
		assertEquals("De bello Gallico, De bello civili", App.text(page, R.id.TextViewInfoAutoreOpere));
		assertEquals("Roma, 100 a.C. - 44 a.C.", App.text(page, R.id.TextViewInfoAutoreAltre));

		RoboMenu options = new RoboMenu(page);
		page.onCreateOptionsMenu(options);
		page.onOptionsItemSelected(options.findItem(R.id.Opzioni));
		assertEquals(Preferences.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.onOptionsItemSelected(options.findItem(R.id.Nascondi));
		// Nascondi sends the home screen to the front, shown by the HOME category on the started
		// intent.
		assertTrue(shadowOf(page).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void missingRowOrEmptyFieldsKeepTheLayoutTexts() throws Exception {
		// The app is started first so the database exists before the page looks the author up.
		App.start();
		Word unknown = new Word();
		unknown.setForm("Fedro");
		InfoAutore page = page(new Intent(App.context(), InfoAutore.class).putExtra("VERSIONE", unknown));
		// An author with no row still gets its name, in upper case, a count of 0, the layout's
		// default biography and the app icon.
		assertEquals("FEDRO", App.text(page, R.id.TextViewNomeAutore));
		assertEquals("Versioni di questo autore: 0", App.text(page, R.id.TextViewNumVersioni));
		assertEquals("Biografia non disponibile.", App.text(page, R.id.TextViewInfoAutoreBio));
		ImageView portrait = (ImageView) page.findViewById(R.id.author_image);
		assertEquals(R.drawable.icon, shadowOf(portrait.getDrawable()).getCreatedFromResId());

		Word nepote = new Word();
		nepote.setForm("Nepote");
		// Nepote has a row with its works filled but empty biography and other notes, so those two
		// keep the layout's texts.
		page = page(new Intent(App.context(), InfoAutore.class).putExtra("VERSIONE", nepote));
		assertEquals("Cornelio Nepote", App.text(page, R.id.TextViewNomeAutore));
		assertEquals("Versioni di questo autore: 1", App.text(page, R.id.TextViewNumVersioni));
		assertEquals("Biografia non disponibile.", App.text(page, R.id.TextViewInfoAutoreBio));
		assertEquals("De viris illustribus", App.text(page, R.id.TextViewInfoAutoreOpere));
		assertEquals("Nessuna altra notizia.", App.text(page, R.id.TextViewInfoAutoreAltre));
	}
}
