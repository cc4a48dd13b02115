package eu.nornevio.alatinofree;

import android.widget.TextView;

final class WarningTextTask implements Runnable {
    WarningTextTask(DatabaseLoadTask databaseloadtask, TextView textview, String s) {
        task = databaseloadtask;
        this.textView = textview;
        this.text = s;
    }

    public final void run() {
        this.textView.setText(this.text);
        // Unit 2 is scaled pixels, so the size follows the user's font setting.
        this.textView.setTextSize(2, this.task.searchActivity.settings.getFontSize().floatValue());
        this.task.searchActivity.showLastVisited();
        // The progress dialog is dismissed only after the text and the last visited entry are in
        // place.
        this.task.searchActivity.progressDialog.dismiss();
    }
    private final TextView textView;
    private final String text;
    final DatabaseLoadTask task;
}
