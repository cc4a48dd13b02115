/*
 * Runs the version search off the UI thread, started as a new Thread by SearchClickListener. It
 * opens the shared database if needed and searches with the query text, the single-result checkbox
 * and the title-filter setting. It then posts the list back to the UI thread as a
 * SearchResultTask.
 */
package eu.nornevio.alatinofree;

import android.os.Looper;
import android.widget.TextView;

import java.util.List;

final class SearchTask implements Runnable {
    SearchTask(SearchClickListener searchclicklistener, TextView textview) {
        this.listener = searchclicklistener;
        this.textView = textview;
    }

    public final void run() {
        // Each run has its own new thread, so prepare is called once per thread, as Looper
        // requires.
        Looper.prepare();
        if (!SearchVersioneFree.database.isDatabaseOpen()) {
            SearchVersioneFree.database.openDatabase();
        }
        List versions = SearchVersioneFree.database.searchVersions(this.textView.getText().toString(), this.listener.searchActivity.singleResultBox.isChecked(), this.listener.searchActivity.settings.isFilterByTitle());
        this.listener.searchActivity.searchButton.post(new SearchResultTask(this, versions, this.textView));
    }
    final SearchClickListener listener;
    private final TextView textView;
}
