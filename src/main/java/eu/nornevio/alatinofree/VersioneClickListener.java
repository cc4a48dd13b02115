/*
 * Handles a tap on one search result row: it sets the row's background to the list selector
 * drawable and opens VersioneTrovata with the row's Word in the "VERSIONE" extra. No searchedwords
 * extra is sent, so VersioneTrovata reads null for it.
 */
package eu.nornevio.alatinofree;

import android.content.Intent;
import android.view.View;

import eu.nornevio.data.Word;

final class VersioneClickListener implements View.OnClickListener {
    VersioneClickListener(SearchVersioneFree searchversionefree, Word word) {
        this.searchActivity = searchversionefree;
        this.versione = word;
    }

    public final void onClick(View view) {
        view.setBackgroundResource(android.R.drawable.list_selector_background);
        Intent intent = new Intent(this.searchActivity, VersioneTrovata.class);
        intent.putExtra("VERSIONE", this.versione);
        this.searchActivity.startActivity(intent);
    }

    final SearchVersioneFree searchActivity;
    private final Word versione;
}
