/*
 * Helpers that drive the app through Robolectric as a user would, so each test reads as a sequence
 * of screen steps. launch marks storage as mounted, finds the launcher activity from the manifest
 * and builds it. accept and start click the licence dialog's Ok and then wait for the database
 * load. search and open type into the field, click the button and, for open, build the screen the
 * search started. idleUntil does all the waiting: it drains the main looper, where background work
 * posts its results, polls a condition and fails after 20 seconds.
 */
package eu.nornevio.alatinofree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does, with the device's storage mounted, and waits for its threads. */
final class App {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity that the manifest declares as launcher. */
	@SuppressWarnings("unchecked")
	static ActivityController<SearchVersioneFree> launch() throws ClassNotFoundException {
		// The tests look for the database file under external storage, so storage is marked
		// mounted before the activity is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		// The class name comes from the manifest's launch intent, so the test follows whichever
		// activity is declared as launcher; Class.forName throws ClassNotFoundException if that
		// class is not on the test classpath.
		Class<SearchVersioneFree> launcher = (Class<SearchVersioneFree>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// the licence dialog is already up when this returns.
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	/** The latest licence dialog shown, or null. */
	static AlertDialog eula() {
		AlertDialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// ProgressDialog is a subclass of AlertDialog, so it is excluded to skip the loading
			// dialog; the loop keeps overwriting found, so the last match in the shown list wins.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) found = (AlertDialog) dialog;
		}
		return found;
	}

	/** Starts the app, accepts the licence from its dialog as a user does and waits for the database. */
	static SearchVersioneFree start() throws ClassNotFoundException {
		return accept(launch().get());
	}

	/** Accepts the licence from its dialog, where it shows, and waits for the database. */
	static SearchVersioneFree accept(SearchVersioneFree activity) {
		AlertDialog eula = eula();
		// On a start after the licence was accepted no dialog shows, so only the wait runs.
		if (eula != null && eula.isShowing()) {
			eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		waitLoaded(activity);
		return activity;
	}

	static void waitLoaded(SearchVersioneFree activity) {
		// The loading dialog serves as the sign that the database work is done.
		idleUntil(() -> !activity.progressDialog.isShowing());
	}

	/** Types the text into the search field, taps the search button and waits for the outcome. */
	static void search(SearchVersioneFree activity, String text) {
		((TextView) activity.findViewById(R.id.camporicerca)).setText(text);
		// The button serves as the busy flag: it is enabled again once the search ends, and it
		// stays enabled when the input is refused.
		activity.searchButton.performClick();
		idleUntil(() -> activity.searchButton.isEnabled());
	}

	/** Searches the words on the main screen and opens the one version found, as the search does. */
	static VersioneTrovata open(SearchVersioneFree main, String words) {
		search(main, words);
		// Robolectric only records started activities, so the recorded intent is built into a real
		// screen here; a search that started nothing gives null.
		Intent intent = shadowOf(main).getNextStartedActivity();
		VersioneTrovata screen = Robolectric.buildActivity(VersioneTrovata.class, intent).setup().get();
		// Tasks posted during setup run now, before the caller reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** The Ok of the latest dialog closes it; returns its title. */
	static String closeDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog must be showing before the click and closed after it, so a button that does
		// nothing fails the test here.
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return shadowOf(dialog).getTitle().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void idleUntil(BooleanSupplier condition) {
		// Deadline of 20 seconds from now, in milliseconds.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Draining comes before the check, so a condition met by posted work is seen without
			// any sleep.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			// Once the deadline passes, the assertion fails the test with "timed out".
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// A short sleep lets background threads progress between polls instead of
				// spinning.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interruption becomes a test failure rather than being swallowed.
				throw new AssertionError(e);
			}
		}
	}
}
