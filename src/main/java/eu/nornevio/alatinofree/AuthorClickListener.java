/*
 * When the author image is tapped, shows a short centred progress toast and opens InfoAutore,
 * passing the activity's current Word under the "VERSIONE" extra.
 */
package eu.nornevio.alatinofree;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

final class AuthorClickListener implements View.OnClickListener {
    AuthorClickListener(VersioneTrovata versionetrovata) {
        this.versioneTrovata = versionetrovata;
    }

    public final void onClick(View view) {
        Toast toast = Toast.makeText(this.versioneTrovata, this.versioneTrovata.getResources().getString(R.string.autore_init_progress), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        Intent intent = new Intent(this.versioneTrovata, InfoAutore.class);
        // The options-menu InfoAutore entry in VersioneTrovata uses the same extra key, so both
        // paths hand over the same Word.
        intent.putExtra("VERSIONE", this.versioneTrovata.versione);
        this.versioneTrovata.startActivity(intent);
    }

    final VersioneTrovata versioneTrovata;
}
