/*
 * Opens the chosen version from the list of many results. The Word comes from the row's
 * VersioneViewHolder tag set by VersioniAdapter, and the static TroppeVersioni.searchedWords goes
 * along so the next screen receives the query.
 */
package eu.nornevio.alatinofree;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TroppeVersioniClickListener implements AdapterView.OnItemClickListener {
    TroppeVersioniClickListener(TroppeVersioni troppeversioni) {
        this.troppeVersioni = troppeversioni;
    }

    public final void onItemClick(AdapterView adapterview, View view, int index, long arg) {
        Intent intent = new Intent(this.troppeVersioni, VersioneTrovata.class);
        intent.putExtra("VERSIONE", ((VersioneViewHolder)view.getTag()).versione);
        intent.putExtra("searchedwords", TroppeVersioni.searchedWords);
        this.troppeVersioni.startActivity(intent);
    }
    final TroppeVersioni troppeVersioni;
}
