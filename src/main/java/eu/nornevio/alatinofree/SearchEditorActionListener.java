package eu.nornevio.alatinofree;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    SearchEditorActionListener(SearchVersioneFree searchversionefree, InputMethodManager inputmethodmanager, TextView textview) {
        this.searchActivity = searchversionefree;
        this.inputMethodManager = inputmethodmanager;
        this.textView = textview;
    }

    public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        // IME_NULL comes with the enter key. Key down is passed over, so the search runs once: on
        // key up, or when no event is given.
        if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO) && (keyevent == null || keyevent.getAction() != KeyEvent.ACTION_DOWN)) {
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
