/*
 * Keeps the label of the single-result checkbox in step with its state: checking it shows the
 * single-result search text, and unchecking it shows the default one, both read from string
 * resources.
 */
package eu.nornevio.alatinofree;

import android.widget.CompoundButton;

final class AlgoCheckListener implements CompoundButton.OnCheckedChangeListener {

	AlgoCheckListener(SearchVersioneFree searchversionefree) {
		this.searchActivity = searchversionefree;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			this.searchActivity.singleResultBox.setText(this.searchActivity.getResources().getString(R.string.search_algo_single));
		} else {
			this.searchActivity.singleResultBox.setText(this.searchActivity.getResources().getString(R.string.search_algo_def));
		}
	}
	/**
	 * Set once in the constructor, the listener reaches the activity's singleResultBox and
	 * resources through it.
	 */
	final SearchVersioneFree searchActivity;
}
