package eu.nornevio.alatinofree;

import android.content.SharedPreferences;
import android.database.SQLException;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;

/**
 * Runs off the UI thread. It opens or creates the versions database, loads counts and authors,
 * then hands the result text to the UI through the handler or runOnUiThread.
 */
final class DatabaseLoadTask implements Runnable {
    DatabaseLoadTask(SearchVersioneFree searchversionefree) {
        this.searchActivity = searchversionefree;
    }

    public final void run() {
        SharedPreferences sharedpreferences = this.searchActivity.getSharedPreferences("personalizzatiSecondaPersonaSingolare", 0);
        SearchVersioneFree.database.updateStoragePaths();
        SearchVersioneFree.database.getReadableDatabase();
        try{
            /* Alla prima esecuzione crea il database e azzera i conteggi salvati */
            if (!SearchVersioneFree.database.checkDatabase()) {
                // The progress message changes before createDatabase starts, so the user sees the
                // update while the copy runs.
                this.searchActivity.handler.post(new DbUpdateMessageTask(this));
                SearchVersioneFree.database.createDatabase();
                SearchVersioneFree.database.openDatabase();
                this.searchActivity.secondCount = SearchVersioneFree.database.getTranslatedCount();
                this.searchActivity.firstCount = SearchVersioneFree.database.getVersionCount();
                this.searchActivity.results = SearchVersioneFree.database.getAuthors();
                this.searchActivity.resultIndex = this.searchActivity.results.size();
                android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
                // The cached counts and last visited id belong to the old data, so they are
                // removed along with it.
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
                editor.putInt("numTotVersioni", this.searchActivity.firstCount); 
                editor.putInt("numtradotte", this.searchActivity.secondCount);
                editor.putInt("autcount", this.searchActivity.resultIndex);
                editor.commit();
                SearchVersioneFree.database.close();
            }
        } catch(IOException e) {
            // The database is closed before failing so no open handle outlives the Error, which is
            // not caught here.
            if (SearchVersioneFree.database.isDatabaseOpen()) {
                SearchVersioneFree.database.close();
            }
            throw new Error("Unable to create database");
        }
        
        try {
            this.searchActivity.handler.post(new SearchProgressMessageTask(this));
            SearchVersioneFree.database.openDatabase();
        } catch(SQLException e) {
            throw e;
        }
        // A cached count of 0 counts as missing, so the counts are then read from the database and
        // cached again.
        if (sharedpreferences.contains("numTotVersioni") && sharedpreferences.getInt("numTotVersioni", 0) != 0) {
            this.searchActivity.firstCount = sharedpreferences.getInt("numTotVersioni", 0);
            this.searchActivity.secondCount = sharedpreferences.getInt("numtradotte", 0);
        } else {
            this.searchActivity.firstCount = SearchVersioneFree.database.getVersionCount();
            this.searchActivity.secondCount = SearchVersioneFree.database.getTranslatedCount();
            android.content.SharedPreferences.Editor editor1 = sharedpreferences.edit();
            editor1.putInt("numTotVersioni", this.searchActivity.firstCount);
            editor1.putInt("numtradotte", this.searchActivity.secondCount); 
            editor1.putInt("autcount", this.searchActivity.resultIndex);
            editor1.commit();
            Log.d("AlaTinoFREE:SEARCH", (new StringBuilder("Caricati conteggi dal DB: ")).append(this.searchActivity.firstCount).toString());
        }
        // Authors are always reloaded, and resultIndex is their count.
        this.searchActivity.results = SearchVersioneFree.database.getAuthors();
        this.searchActivity.resultIndex = this.searchActivity.results.size();
        Log.d("AlaTinoFREE:SEARCH", (new StringBuilder("DB aperto. Versioni presenti: ")).append(this.searchActivity.firstCount).toString());
        this.searchActivity.getResources().getString(R.string.ingnistruzioni);
        TextView textview = (TextView)this.searchActivity.findViewById(R.id.ingnistruzioni);
        // warn_free takes the total number of versions first and the translated ones second, for
        // example 500 and 120.
        String s1 = String.format(this.searchActivity.getResources().getString(R.string.warn_free), new Object[] {
            Integer.valueOf(this.searchActivity.firstCount), Integer.valueOf(this.searchActivity.secondCount)
        });
        // Text, font size and dismissing the progress dialog all happen on the UI thread.
        this.searchActivity.runOnUiThread(new WarningTextTask(this, textview, s1));

    }
    final SearchVersioneFree searchActivity;

}
