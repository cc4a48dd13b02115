package eu.nornevio.alatinofree;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    SearchEditorActionListener(SearchVersioneFree searchversionefree, InputMethodManager inputmethodmanager, TextView textview) {
        this.searchActivity = searchversionefree;
        this.inputMethodManager = inputmethodmanager;
        this.textView = textview;
    }

    public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        // Action 0 is the enter key and 2 is Go. Key event action 0 is key down, so the search
        // runs once: on key up, or when no event is given.
        if ((actionId == 0 || actionId == 2) && (keyevent == null || keyevent.getAction() != 0)) {
            this.inputMethodManager.hideSoftInputFromWindow(this.textView.getWindowToken(), 0);
            this.searchActivity.searchButton.performClick();
        }
        // Every editor action is reported as handled, including ones that do not search.
        return true;
    }

    private final InputMethodManager inputMethodManager;
    final SearchVersioneFree searchActivity;
    private final TextView textView;
}
