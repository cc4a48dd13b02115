/*
 * Runs on the UI thread through the search button's post and hands the found versions and the
 * query text to showResults. It then closes the shared database, which SearchTask opens when
 * needed.
 */
package eu.nornevio.alatinofree;

import android.widget.TextView;

import java.util.List;

final class SearchResultTask implements Runnable {
    SearchResultTask(SearchTask searchtask, List list, TextView textview) {
        this.task = searchtask;
        this.results = list;
        this.textView = textview;
    }

    public final void run() {
        SearchVersioneFree.showResults(this.task.listener.searchActivity, this.results, this.textView.getText().toString());
        SearchVersioneFree.database.close();
    }
    final SearchTask task;
    private final List results;
    private final TextView textView;
}
