package eu.nornevio.alatinofree;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class SearchClickListener implements View.OnClickListener {
    SearchClickListener(SearchVersioneFree searchversionefree, TextView textview) {
        this.searchActivity = searchversionefree;
        this.textView = textview;
    }

    public final void onClick(View view) {
        // The button stays disabled while a search runs. performClick, as the Go key uses it, still
        // reaches this listener, so a disabled button starts no second thread.
        if (!this.searchActivity.searchButton.isEnabled()) return;
        this.searchActivity.searchButton.setEnabled(false);
        // At least four characters are required: "amo" is refused and "amor" is searched.
        if (this.textView.getText().toString().length() <= 3) {
            Toast.makeText(this.searchActivity, this.searchActivity.getResources().getString(R.string.inserire_almeno), Toast.LENGTH_SHORT).show();
            this.searchActivity.searchButton.setEnabled(true);
        } else {
            Toast toast = Toast.makeText(this.searchActivity, this.searchActivity.getResources().getString(R.string.search_in_progress), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            (new Thread(new SearchTask(this, this.textView))).start();
        }
    }
    final SearchVersioneFree searchActivity;
    private final TextView textView;
}
