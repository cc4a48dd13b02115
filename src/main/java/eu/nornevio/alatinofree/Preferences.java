/*
 * Shows the preference screen from R.xml.preferences and rewrites the "credits" entry. Its title
 * gets the app name and the installed versionName, and its summary is built from counters in the
 * private "personalizzatiSecondaPersonaSingolare" preferences file. A PreferenceMarketListener
 * handles clicks on it.
 */
package eu.nornevio.alatinofree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class Preferences extends PreferenceActivity {
	private String versionName;
    private PackageInfo packageInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		SharedPreferences settings=getSharedPreferences("personalizzatiSecondaPersonaSingolare", Context.MODE_PRIVATE);
		
		// If the package lookup fails, a fixed message appears in the title in place of the
		// version.
		try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName="Cannot load Version!";
        }
		Preference cred=findPreference("credits");
		cred.setTitle(getResources().getString(R.string.app_name)+" Ver."+versionName);
		// Counters not yet stored read as 0, so until they are written the summary shows zeros.
		String first=String.format(getResources().getString(R.string.ingnistruzioni), settings.getInt("numTotVersioni", 0),settings.getInt("autcount", 0));
		int qtradotte= settings.getInt("numtradotte", 0);
		String second=String.format(getResources().getString(R.string.warn_free_part), qtradotte) +" Clicca per averle tutte!";
		cred.setSummary(first+second);
		cred.setOnPreferenceClickListener(new PreferenceMarketListener(this));
	}

}
