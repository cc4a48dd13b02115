/*
 * Reads the app's default shared preferences once, when the object is built, and copies them into
 * fields, so later preference changes show up only in a new instance. Some fields are read
 * directly by classes in the same package, such as the adapter reading fontSize, and others
 * through the getters.
 */
package eu.nornevio.alatinofree.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppSettings {
    /**
     * Kept only so the constructor can open the default preferences.
     */
    private Context context = null;

    boolean filterByAuthor;
    boolean filterByTitle;
    boolean checkboxPref;

    float fontSize;

    String editTextPref;
    String secondEditTextPref;
    int listSize;
    String ringtonePref;
    int authorCount;
    int translatedCount;
    int totalVersions;

    public AppSettings(Context context) {
        this.context = context;             
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);  

        // Retrieve the values
        checkboxPref = preferences.getBoolean("checkboxPref", false);
        filterByAuthor = preferences.getBoolean("checkboxFiltroAutore", false);
        filterByTitle = preferences.getBoolean("checkboxFiltroTitolo", false);
        authorCount = preferences.getInt("autcount", 0);
        translatedCount = preferences.getInt("numtradotte", 0);
        totalVersions = preferences.getInt("numTotVersioni", 0);
        // The list preference stores the size as text, so "14" becomes 14.0f, and any text that
        // does not parse, such as "abc", falls back to 12.
        String fontSizeString = preferences.getString("listPref", "12");
        try {
            fontSize = Float.valueOf(fontSizeString);
        } catch (Exception e) {
            fontSize = 12;
        }
        editTextPref = preferences.getString("editTextPref", "Nothing has been entered");
        // Also stored as text; when the key is absent the default "120" gives 120.
        listSize = Integer.parseInt(preferences.getString("listSize", "120"));
        ringtonePref = preferences.getString("ringtonePref", "DEFAULT_RINGTONE_URI");
        secondEditTextPref = preferences.getString("SecondEditTextPref", "Nothing has been entered");
    }


    /**
     * The float field is autoboxed into a Float on each call.
     */
    public final Float getFontSize() {
        return fontSize;
    }

    public final boolean isCheckboxPref() {
        return checkboxPref;
    }

    public final int getListSize() {
        return listSize;
    }

    public final boolean isFilterByTitle() {
        return filterByTitle;
    }
}
