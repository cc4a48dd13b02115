package eu.nornevio.alatinofree.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Listener per l'accettazione dell'accordo di licenza da parte
 * dell'utente.
 * 
 */
final class EulaAcceptListener implements DialogInterface.OnClickListener {

	/** Istanza della risorsa di persistenza. */
	private final SharedPreferences preferences;

	/** Istanza dell'activity che richiede l'accettazione. */
	private final Activity activity;

	/**
	 * Costruisce l'istanza.
	 * 
	 * @param preferences
	 *            Istanza della risorsa di persistenza.
	 * @param activity
	 *            Activity che richiede l'accettazione.
	 */
	EulaAcceptListener(final SharedPreferences preferences, final Activity activity) {
		this.preferences = preferences;
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface
	 *      , int)
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The key must match the one read in showEulaIfNeeded. commit() writes synchronously, so
		// the flag is stored before the dialog goes away.
		preferences.edit().putBoolean("eula.accepted", true).commit();

		if (activity instanceof EulaHost) {
			final Activity eulaHost = activity;
		}
	}
}
