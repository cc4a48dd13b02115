/*
 * Opens the app's store page from a preference entry by sending an ACTION_VIEW intent for a market
 * URI.
 */
package eu.nornevio.alatinofree;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class PreferenceMarketListener implements Preference.OnPreferenceClickListener {
    PreferenceMarketListener(Preferences preferences) {
       this.preferences = preferences;
    }

    public final boolean onPreferenceClick(Preference preference1) {
        Uri uri = Uri.parse("market://details?id=eu.nornevio.alatino");
        // If no app handles the market scheme, startActivity throws; the exception is printed and
        // the click is still reported as not handled.
        try {
            preferences.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets the preference's default click handling go on.
        return false;
    }
    final Preferences preferences;
}
