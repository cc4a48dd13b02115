/*
 * Runs on the UI thread at the end of DatabaseLoadTask: it sets the instructions text with the
 * loaded counts, applies the font size, shows the last visited entry and dismisses the progress
 * dialog.
 */
package eu.nornevio.alatinofree;

import android.util.TypedValue;
import android.widget.TextView;

final class WarningTextTask implements Runnable {
    WarningTextTask(DatabaseLoadTask databaseloadtask, TextView textview, String text) {
        task = databaseloadtask;
        this.textView = textview;
        this.text = text;
    }

    public final void run() {
        this.textView.setText(this.text);
        // The size is in scaled pixels and follows the user's font setting.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.task.searchActivity.settings.getFontSize());
        this.task.searchActivity.showLastVisited();
        // Dismissing last keeps the dialog up until the text and the last visited entry are in
        // place.
        this.task.searchActivity.progressDialog.dismiss();
    }
    private final TextView textView;
    private final String text;
    final DatabaseLoadTask task;
}
