package eu.nornevio.alatinofree.core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listener per l'annullamento del dialog dell'accordo di licenza da parte
 * dell'utente.<br>
 * <br>
 * Nota: Se l'utente utilizza il pulsante back l'activity viene chiusa.
 * 
 */
final class EulaCancelListener implements DialogInterface.OnCancelListener {

	/** Istanza dell'activity che richiede l'accettazione. */
	private final Activity activity;

	/**
	 * Costruisce l'istanza.
	 * 
	 * @param activity
	 *            Activity che richiede l'accettazione.
	 */
	EulaCancelListener(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public void onCancel(final DialogInterface dialog) {
		// Back behaves like a refusal: the activity finishes and the flag stays unset, so the
		// dialog returns next time.
		activity.finish();
	}

}
