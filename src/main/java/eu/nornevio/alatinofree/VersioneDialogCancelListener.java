/*
 * OK button of the credits dialog in VersioneTrovata; it cancels the dialog and leaves the
 * activity as it is.
 */
package eu.nornevio.alatinofree;

import android.content.DialogInterface;

final class VersioneDialogCancelListener implements
		DialogInterface.OnClickListener {

	VersioneDialogCancelListener(VersioneTrovata versionetrovata) {
		this.versioneTrovata=versionetrovata;
	}
		
	public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
		final VersioneTrovata versioneTrovata;
}
