/*
 * Tests the search from the main screen. Depending on how many versions match, the app opens the
 * version screen directly, opens a list of matches, or shows a dialog for no match or too many.
 * The tests also cover input that is too short, the checkbox that switches between an exact phrase
 * and all words in any order, the title filter preference, the list size limit and the Go key.
 * next reads the recorded intent and asserts which activity it targets.
 */
package eu.nornevio.alatinofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import eu.nornevio.data.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search from the main screen's field and button to the screen that fits the matches. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static Intent next(SearchVersioneFree main, Class<?> expected) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start
		// or null.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void searchOpensTheScreenThatFitsTheMatches() throws Exception {
		SearchVersioneFree main = App.start();

		// A single match opens the version screen with the Word in "VERSIONE".
		App.search(main, "Catilina");
		Word one = (Word) next(main, VersioneTrovata.class).getSerializableExtra("VERSIONE");
		assertEquals("In_Catilinam_I_1", one.getLemma());

		// Two matches give the list screen instead.
		App.search(main, "Roman");
		Intent listIntent = next(main, TroppeVersioni.class);
		TroppeVersioni list = Robolectric.buildActivity(TroppeVersioni.class, listIntent).setup().get();
		// The list rows are laid out from posted work, so the looper is drained first.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Trovate 2 versioni", ((TextView) list.findViewById(R.id.TextViewListaTitle)).getText().toString());
		ListView rows = (ListView) list.findViewById(R.id.ListViewLista);
		// The list is not scrolled, so child 1 is the second match.
		View row = rows.getChildAt(1);
		assertEquals("Nepote - Annibale", ((TextView) row.findViewById(R.id.TextView01)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.TextView02)).getText().toString().startsWith("Hannibal, Hamilcaris"));
		ImageView icon = (ImageView) row.findViewById(R.id.author_icon);
		// Nepote's versions are expected with the versioni_varie icon in the list.
		assertEquals(R.drawable.versioni_varie, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// position 1 and id 1 point at the same row as the view.
		rows.performItemClick(row, 1, 1);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(VersioneTrovata.class.getName(), opened.getComponent().getClassName());
		assertEquals("Annibale", ((Word) opened.getSerializableExtra("VERSIONE")).getLemma());
		// The searched words travel on as "searchedwords".
		assertEquals("Roman", opened.getStringExtra("searchedwords"));

		App.search(main, "Troia");
		assertEquals("Nessuna versione trovata", App.closeDialog());
		// A search with no match starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void shortInputIsRefusedWithoutSearching() throws Exception {
		SearchVersioneFree main = App.start();
		// Three characters are one short of the minimum of 4, so the app refuses with a toast.
		App.search(main, "Cat");
		assertEquals("Inserire almeno 4 caratteri", ShadowToast.getTextOfLatestToast());
		assertTrue(main.searchButton.isEnabled());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void checkedBoxWantsAllWordsAnywhereUncheckedOnePattern() throws Exception {
		SearchVersioneFree main = App.start();
		// With the box unchecked, the two words are searched as one phrase, which no version
		// contains.
		App.search(main, "Gallia divisa");
		assertEquals("Nessuna versione trovata", App.closeDialog());

		// Checking the box changes its label and makes the same words match anywhere in the text.
		main.singleResultBox.performClick();
		assertEquals("Tutte le parole, in qualsiasi ordine", main.singleResultBox.getText().toString());
		App.search(main, "Gallia divisa");
		assertEquals("De_bello_Gallico_I_1", ((Word) next(main, VersioneTrovata.class).getSerializableExtra("VERSIONE")).getLemma());

		main.singleResultBox.performClick();
		assertEquals("Testo esatto", main.singleResultBox.getText().toString());
	}

	@Test
	public void titleFilterAlsoMatchesTitles() throws Exception {
		SearchVersioneFree main = App.start();
		App.search(main, "Catilinam");
		assertEquals("Nessuna versione trovata", App.closeDialog());

		// commit() writes at once, and the new start reads the preference when it is created.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("checkboxFiltroTitolo", true).commit();
		main = App.start();
		App.search(main, "Catilinam");
		assertEquals("In_Catilinam_I_1", ((Word) next(main, VersioneTrovata.class).getSerializableExtra("VERSIONE")).getLemma());
	}

	@Test
	public void moreMatchesThanTheListSizeGiveTheTooManyDialog() throws Exception {
		// listSize is stored as a string and set before the start, so a limit of 2 is in force;
		// "omni" matches more than 2 versions and gives the dialog, while "Roman" with exactly 2
		// still gives the list.
		PreferenceManager.getDefaultSharedPreferences(App.context()).edit().putString("listSize", "2").commit();
		SearchVersioneFree main = App.start();
		App.search(main, "omni");
		assertEquals("Troppe Versioni Trovate", App.closeDialog());
		assertNull(shadowOf(main).getNextStartedActivity());

		App.search(main, "Roman");
		next(main, TroppeVersioni.class);
	}

	@Test
	public void goKeySearchesOnce() throws Exception {
		SearchVersioneFree main = App.start();
		TextView field = (TextView) main.findViewById(R.id.camporicerca);
		field.setText("Catilina");
		// Go on the keyboard starts the search just as the button does.
		field.onEditorAction(EditorInfo.IME_ACTION_GO);
		// Go again while the search runs starts no second search.
		field.onEditorAction(EditorInfo.IME_ACTION_GO);
		App.idleUntil(() -> main.searchButton.isEnabled());
		// One toast means one search ran.
		assertEquals(1, ShadowToast.shownToastCount());
		next(main, VersioneTrovata.class);
		// Only one screen was started, so the second Go was ignored.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
