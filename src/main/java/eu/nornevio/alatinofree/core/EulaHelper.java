package eu.nornevio.alatinofree.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import eu.nornevio.alatinofree.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Classe di utilita' per la gestione della EULA del SW.
 * 
 */
public final class EulaHelper {

	/**
	 * Chiude (con modalita safe) qualsiasi oggetto Closeable.
	 * 
	 * @param c
	 *            Oggetto da chiudere.
	 */
	private static void closeQuietly(final Closeable c) {
		// An IOException on close is dropped, because the content has already been read or the
		// read has already failed.
		try {
			if (c != null) {
				c.close();
			}
		} catch (final IOException ignore) {
		}
	}

	/**
	 * Legge il contenuto testuale dell'accordo di licenza.
	 * 
	 * @return Accordo di licenza.
	 */
	private static CharSequence readEulaText(final Activity activity) {
		BufferedReader reader = null;
		try {
			// The "EULA" asset is read with the platform default charset.
			reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("EULA")));

			// Leggiamo il contenuto testuale del file.
			final StringBuilder eulaContent = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line gets a trailing '\n', including the last one.
				eulaContent.append(line).append('\n');
			}

			return eulaContent;
		} catch (final IOException e) {
			// A missing or unreadable asset shows an empty message instead of failing.
			return "";
		} finally {
			closeQuietly(reader);
		}
	}

	/**
	 * Visualizza l'accordo di licenza all'utente se questo non l'ha ancora
	 * accettato in precedenza.<br>
	 * <br>
	 * Nota: L'accordo di licenza e' considerato come accettato quando
	 * l'utente conferma di leggere e di voler accettare il contenuto dello
	 * stesso.
	 * 
	 * @return <em>true</em> se la licenza e' stata accettata, <em> false</em>
	 *         altrimenti.
	 */
	public static boolean showEulaIfNeeded(final Activity activity) {
		// Recuperiamo il riferimento alla risorsa di persistenza.
		final SharedPreferences preferences = activity.getSharedPreferences("eula", Context.MODE_PRIVATE);

		// Visualizzazione dialog solo se necessario.
		if (!preferences.getBoolean("eula.accepted", false)) {

			// show() does not block, so this returns false right away. The acceptance is recorded
			// later by EulaAcceptListener, so a false result does not mean refusal.
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.eula_title);
			// The dialog is cancelable so that Back reaches EulaCancelListener, which closes the
			// activity.
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.eula_accept, new EulaAcceptListener(preferences, activity));
			builder.setNegativeButton(R.string.eula_refuse, new EulaRefuseListener(activity));
			builder.setOnCancelListener(new EulaCancelListener(activity));
			builder.setMessage(readEulaText(activity));
			builder.create().show();

		} else {

			return true;
		}
		return false;
	}

}
