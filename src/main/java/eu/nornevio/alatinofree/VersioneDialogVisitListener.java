/*
 * Visit button of the credits dialog: parses the current version's source URL and starts an
 * ACTION_VIEW intent for it, so a browser or other handler opens the page.
 */
package eu.nornevio.alatinofree;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class VersioneDialogVisitListener implements
		DialogInterface.OnClickListener {

	VersioneDialogVisitListener(VersioneTrovata versionetrovata) {
		this.versioneTrovata=versionetrovata;
	}
		
	public final void onClick(DialogInterface dialog, int id) {

        // Read at click time from the activity's versione field.
        Uri url = Uri.parse(versioneTrovata.versione.getUrl());
        versioneTrovata.startActivity(new Intent(Intent.ACTION_VIEW , url));
        
    }
		final VersioneTrovata versioneTrovata;
}
