/*
 * Tests the start of the app: the licence dialog and its two answers, unpacking the database to
 * external storage on the first start only, the counts on the main screen, and the error raised
 * when the database cannot be copied. The first test launches twice in one run to compare the
 * first and second starts; the dialog list is reset between the two.
 */
package eu.nornevio.alatinofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import eu.nornevio.alatinofree.core.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The start: licence, unpacking of the database, counts on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void firstStartShowsLicenceUnpacksDatabaseAndShowsCounts() throws Exception {
		// launch alone leaves the licence dialog open, so its content can be checked before
		// accepting.
		SearchVersioneFree activity = App.launch().get();
		AlertDialog eula = App.eula();
		assertTrue(eula.isShowing());
		assertTrue(((TextView) eula.findViewById(android.R.id.message)).getText().toString().contains("ACCORDO DI LICENZA"));
		eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.waitLoaded(activity);

		assertFalse(eula.isShowing());
		assertFalse(activity.isFinishing());
		// Acceptance is kept in the "eula" preferences under "eula.accepted", which is what
		// suppresses the dialog later.
		assertTrue(activity.getSharedPreferences("eula", 0).getBoolean("eula.accepted", false));
		File db = new File(Environment.getExternalStorageDirectory(), "Android/data/eu.nornevio.alatino/databases/versioniDB_free.jet");
		assertTrue(db.isFile());
		String text = ((TextView) activity.findViewById(R.id.ingnistruzioni)).getText().toString();
		System.out.println("Main screen: " + text);
		// The counts come from the bundled test database: 7 versions, 4 of them translated.
		assertEquals("Versioni presenti: 7, di cui tradotte: 4.", text);

		// The second start asks no licence and does not unpack the database again.
		db.setLastModified(1000000L);
		// Clearing the shown dialogs makes eula() see only what the second start shows.
		ShadowDialog.reset();
		SearchVersioneFree second = App.launch().get();
		App.waitLoaded(second);
		assertNull(App.eula());
		// The marked timestamp survives only if the second start left the file alone.
		assertEquals(1000000L, db.lastModified());
		assertEquals(text, ((TextView) second.findViewById(R.id.ingnistruzioni)).getText().toString());
	}

	@Test
	public void failedDatabaseCopyIsReported() throws Exception {
		App.start();
		// A folder with a file in it stands where the database file goes, so it cannot be written.
		File blocked = new File(Environment.getExternalStorageDirectory(), "Android/data/eu.nornevio.alatino/databases/versioniDB_free.jet");
		// Because of &&, mkdirs runs only after the delete succeeds, so the assertion also proves
		// the first start wrote the file.
		assertTrue(blocked.delete() && new File(blocked, "x").mkdirs());
		// The copy failure is expected as an Error rather than an exception.
		Error error = assertThrows(Error.class, () -> new DatabaseHelper(App.context()).createDatabase());
		assertEquals("Errore nella copia del DB", error.getMessage());
	}

	@Test
	public void refusingTheLicenceOrGoingBackClosesTheApp() throws Exception {
		SearchVersioneFree activity = App.launch().get();
		App.eula().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Refusing finishes the activity and leaves the acceptance flag false.
		assertTrue(activity.isFinishing());
		assertFalse(activity.getSharedPreferences("eula", 0).getBoolean("eula.accepted", false));
		// The loading dialog is still waited out, so this activity's work does not overlap the
		// next launch.
		App.waitLoaded(activity);

		SearchVersioneFree back = App.launch().get();
		// cancel() acts as the back key on the dialog, which must also close the app.
		App.eula().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(back.isFinishing());
		App.waitLoaded(back);
	}
}
