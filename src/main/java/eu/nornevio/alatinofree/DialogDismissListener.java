/*
 * Cancels the dialog whose button was pressed; the handler holds the search activity but does not
 * use it when clicked.
 */
package eu.nornevio.alatinofree;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener(SearchVersioneFree searchversionefree) {
        this.searchActivity = searchversionefree;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
    final SearchVersioneFree searchActivity;
}
