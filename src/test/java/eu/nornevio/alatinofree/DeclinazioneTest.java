/*
 * Tests the declension screen by reading its tables as text. table flattens a placeholder's views
 * into one string, with each text followed by '|', so an assertion can match a row such as a case
 * name and its two forms. choose sets a spinner and drains the main looper, so the screen has
 * reacted before the next read. The declension is always chosen before the gender because the
 * genders offered depend on it.
 */
package eu.nornevio.alatinofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The declension tables, driven through their two spinners. */
@RunWith(RobolectricTestRunner.class)
public class DeclinazioneTest {

	/** Every text shown in a placeholder table, one after another. */
	private static String table(DeclinazioneActivity activity, int id) {
		StringBuilder out = new StringBuilder();
		collect(activity.findViewById(id), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Depth-first in child order, so texts appear in layout order: title, column heads, then
		// each case with its singular and plural.
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
		}
	}

	private static void choose(DeclinazioneActivity activity, int spinner, int position) {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		// The item-selected callback runs from the main looper, so it is drained before the tables
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int genders(DeclinazioneActivity activity) {
		// Number of genders the gender spinner offers for the current declension.
		return ((Spinner) activity.findViewById(R.id.spinnerGenere)).getAdapter().getCount();
	}

	@Test
	public void spinnersChooseTheTableShown() {
		DeclinazioneActivity activity = Robolectric.buildActivity(DeclinazioneActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// With no choice made, the first declension's masculine table shows.
		assertTrue(table(activity, R.id.segnaposto1).startsWith("I Maschile|Singolare|Plurale|Nominativo|nauta|nautae|Genitivo|nautae|nautarum|"));
		// The first declension offers two genders.
		assertEquals(2, genders(activity));

		choose(activity, R.id.spinnerDeclinazione, 1);
		// The second declension offers three, and position 2 is the neuter checked below.
		assertEquals(3, genders(activity));
		assertTrue(table(activity, R.id.segnaposto1).contains("II Maschile|Singolare|Plurale|Nominativo|lupus|lupi|"));
		choose(activity, R.id.spinnerGenere, 2);
		assertTrue(table(activity, R.id.segnaposto1).contains("II Neutro|Singolare|Plurale|Nominativo|templum|templa|"));
		// The second declension fills only the first placeholder.
		assertEquals("", table(activity, R.id.segnaposto2));

		choose(activity, R.id.spinnerDeclinazione, 2);
		choose(activity, R.id.spinnerGenere, 1);
		// The third declension fills three placeholders, one per shown table.
		assertTrue(table(activity, R.id.segnaposto1).contains("III Femminile|Singolare|Plurale|Nominativo|legio|legiones|"));
		assertTrue(table(activity, R.id.segnaposto2).contains("Nominativo|navis|naves|"));
		assertTrue(table(activity, R.id.segnaposto3).contains("Nominativo|mare|maria|"));

		// Position 4 is the fifth declension, which offers two genders and no neuter.
		choose(activity, R.id.spinnerDeclinazione, 4);
		assertEquals(2, genders(activity));
		choose(activity, R.id.spinnerGenere, 1);
		assertTrue(table(activity, R.id.segnaposto1).contains("V Femminile|Singolare|Plurale|Nominativo|res|res|Genitivo|rei|rerum|"));
		assertFalse(table(activity, R.id.segnaposto1).contains("Neutro"));
	}

	@Test
	public void recreationKeepsTheChoice() {
		ActivityController<DeclinazioneActivity> controller = Robolectric.buildActivity(DeclinazioneActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		choose(controller.get(), R.id.spinnerDeclinazione, 3);
		choose(controller.get(), R.id.spinnerGenere, 1);
		// recreate destroys and rebuilds the activity, so the fourth declension feminine table
		// must come back from saved state rather than from the spinners' defaults.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		DeclinazioneActivity activity = controller.get();
		assertTrue(table(activity, R.id.segnaposto1).contains("IV Femminile|Singolare|Plurale|Nominativo|manus|manus|Genitivo|manus|manuum|"));
	}
}
