/*
 * Prepares the versions database and the counts the search screen shows. On a first run, when no
 * database is found, it builds the database, reads the counts and authors, and replaces the saved
 * counts in the shared preference file. It then opens the database and takes the counts from
 * preferences when a non-zero total is stored, or from the database otherwise, and it reloads the
 * authors. UI updates go through the activity's handler and runOnUiThread, ending with
 * WarningTextTask, which fills the instructions text and dismisses the progress dialog.
 */
package eu.nornevio.alatinofree;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;

final class DatabaseLoadTask implements Runnable {
    DatabaseLoadTask(SearchVersioneFree searchversionefree) {
        this.searchActivity = searchversionefree;
    }

    public final void run() {
        // VersioneTrovata also writes to this preference file, storing lastVisited there.
        SharedPreferences sharedpreferences = this.searchActivity.getSharedPreferences("personalizzatiSecondaPersonaSingolare", Context.MODE_PRIVATE);
        SearchVersioneFree.database.updateStoragePaths();
        SearchVersioneFree.database.getReadableDatabase();
        try{
            /* Alla prima esecuzione crea il database e azzera i conteggi salvati */
            if (!SearchVersioneFree.database.checkDatabase()) {
                // The progress dialog message is changed through the handler before the slow build
                // starts.
                this.searchActivity.handler.post(new DbUpdateMessageTask(this));
                SearchVersioneFree.database.createDatabase();
                SearchVersioneFree.database.openDatabase();
                this.searchActivity.translatedCount = SearchVersioneFree.database.getTranslatedCount();
                this.searchActivity.versionCount = SearchVersioneFree.database.getVersionCount();
                this.searchActivity.authors = SearchVersioneFree.database.getAuthors();
                this.searchActivity.authorCount = this.searchActivity.authors.size();
                // Old keys are removed and committed first, and the new counts are then put and
                // committed separately; lastVisited is removed and not written again, so no
                // last-visited entry survives a rebuild.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                if (sharedpreferences.contains("lastVisited")) {
                    editor.remove("lastVisited");
                }

                if (sharedpreferences.contains("numTotVersioni")) {
                    editor.remove("numTotVersioni");
                }

                if (sharedpreferences.contains("numtradotte")) {
                    editor.remove("numtradotte");
                }

                if (sharedpreferences.contains("autcount")) {
                    editor.remove("autcount");
                }

                editor.commit();
                editor.putInt("numTotVersioni", this.searchActivity.versionCount); 
                editor.putInt("numtradotte", this.searchActivity.translatedCount);
                editor.putInt("autcount", this.searchActivity.authorCount);
                editor.commit();
                // Closed here; it is opened again below on both the first-run path and the normal
                // one.
                SearchVersioneFree.database.close();
            }
        } catch(IOException e) {
            // An IOException from the build closes the database if it is open and is rethrown as
            // an Error, which is unchecked and is not caught in this method.
            if (SearchVersioneFree.database.isDatabaseOpen()) {
                SearchVersioneFree.database.close();
            }
            throw new Error("Unable to create database");
        }
        
        this.searchActivity.handler.post(new SearchProgressMessageTask(this));
        SearchVersioneFree.database.openDatabase();
        // Stored counts are used only when the total is present and non-zero; for example, a
        // stored numTotVersioni of 0 sends control to the else branch, which reads both counts
        // from the database and saves them back.
        if (sharedpreferences.contains("numTotVersioni") && sharedpreferences.getInt("numTotVersioni", 0) != 0) {
            this.searchActivity.versionCount = sharedpreferences.getInt("numTotVersioni", 0);
            this.searchActivity.translatedCount = sharedpreferences.getInt("numtradotte", 0);
        } else {
            this.searchActivity.versionCount = SearchVersioneFree.database.getVersionCount();
            this.searchActivity.translatedCount = SearchVersioneFree.database.getTranslatedCount();
            SharedPreferences.Editor editor1 = sharedpreferences.edit();
            editor1.putInt("numTotVersioni", this.searchActivity.versionCount);
            editor1.putInt("numtradotte", this.searchActivity.translatedCount); 
            // The authorCount written here is the value the field holds at this point, before the
            // authors list is reloaded below.
            editor1.putInt("autcount", this.searchActivity.authorCount);
            editor1.commit();
            Log.d("AlaTinoFREE:SEARCH", "Caricati conteggi dal DB: " + this.searchActivity.versionCount);
        }
        // Authors are always reloaded, and authorCount is their count.
        this.searchActivity.authors = SearchVersioneFree.database.getAuthors();
        this.searchActivity.authorCount = this.searchActivity.authors.size();
        Log.d("AlaTinoFREE:SEARCH", "DB aperto. Versioni presenti: " + this.searchActivity.versionCount);
        TextView textview = (TextView)this.searchActivity.findViewById(R.id.ingnistruzioni);
        // The warn_free string takes the version count and the translated count as its two format
        // arguments, in that order.
        String warning = String.format(this.searchActivity.getResources().getString(R.string.warn_free),
            this.searchActivity.versionCount, this.searchActivity.translatedCount);
        // View changes are handed to the UI thread; WarningTextTask also shows the last visited
        // entry and dismisses the progress dialog.
        this.searchActivity.runOnUiThread(new WarningTextTask(this, textview, warning));

    }
    /**
     * The activity whose fields (counts, authors, handler, progress dialog) this task fills and
     * uses; the posted message tasks reach it through this field.
     */
    final SearchVersioneFree searchActivity;

}
