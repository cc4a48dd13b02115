/*
 * Button handler for a search-screen dialog that cancels the dialog it belongs to; the stored
 * activity is not used in the click.
 */
package eu.nornevio.alatinofree;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    DialogCancelListener(SearchVersioneFree searchversionefree) {
        this.searchActivity = searchversionefree;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
    final SearchVersioneFree searchActivity;
}
