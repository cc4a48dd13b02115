package eu.nornevio.alatinofree;

import android.widget.TextView;

import java.util.List;

final class SearchResultTask implements Runnable {
    SearchResultTask(SearchTask searchtask, List list, TextView textview) {
        this.runnable = searchtask;
        this.results = list;
        this.textView = textview;
    }

    /**
     * Runs on the UI thread. The database is closed after the results are shown, and the next
     * SearchTask reopens it.
     */
    public final void run() {
        SearchVersioneFree.showResults(this.runnable.listener.searchActivity, this.results, this.textView.getText().toString());
        SearchVersioneFree.database.close();
    }
    final SearchTask runnable;
    private final List results;
    private final TextView textView;
}
