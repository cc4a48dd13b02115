package eu.nornevio.alatinofree.core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listener per il rifiuto dell'accordo di licenza da parte
 * dell'utente.<br>
 * <br>
 * Nota: Se l'utente rifiuta l'accordo di licenza l'activity viene chiusa.
 * 
 */
final class EulaRefuseListener implements DialogInterface.OnClickListener {

	/** Istanza dell'activity che richiede l'accettazione. */
	private final Activity activity;

	/**
	 * Costruisce l'istanza.
	 * 
	 * @param activity
	 *            Activity che richiede l'accettazione.
	 */
	EulaRefuseListener(final Activity activity) {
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
		// A refusal leaves "eula.accepted" unset, so the dialog appears again the next time
		// showEulaIfNeeded runs.
		activity.finish();
	}

}
