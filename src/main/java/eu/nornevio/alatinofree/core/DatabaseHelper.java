package eu.nornevio.alatinofree.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import eu.nornevio.alatinofree.archive.AssetUnzipper;
import eu.nornevio.data.Resource;
import eu.nornevio.data.Word;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Queries run against the prebuilt file at dbPath, opened read-only. The file the helper itself
 * manages is used only to trigger the version check and onUpgrade.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    boolean readable = false;
    boolean writable = false;

    private List authors = null;

    private static String dbDirectory = "/Android/data/eu.nornevio.alatino/databases/";
    private static String dbFileName = "versioniDB_free.jet";
    
    private Integer cachedTranslatedCount = null;
    private Integer cachedVersionCount = null;
    
    /**
     * At first this is relative to the filesystem root. updateStoragePaths adds the external
     * storage directory in front of it when the media is writable.
     */
    String dbPath = dbDirectory + dbFileName;
    private SQLiteDatabase database; 
    private Context context;

    AssetUnzipper dbCopier;
    private DatabaseQueries queries = null;

    public DatabaseHelper(Context context) {
        // When the stored version is lower than the version passed here, the helper runs onUpgrade
        // on its next open.
        super(context, dbFileName, null, 53);
        this.context = context;
        dbCopier = new AssetUnzipper("versioniDB.zip", dbDirectory, this.context);

        // This must run before any open, so that dbPath already points at the external storage
        // copy.
        updateStoragePaths();
    }


	/**
	 * queries stays null until openDatabase runs, so these delegates throw NullPointerException if
	 * called before it.
	 */
	public final int countVersionsByAuthor(String authorId) {
		return this.queries.countVersionsByAuthor(authorId);
	}
	
    public final Word findVersion(Long wordId) {
        return this.queries.findVersion(wordId);
    }
    
	public final List searchVersions(String searchLatin, boolean exact, boolean filtraTitoli) {
		return this.queries.searchVersions(searchLatin, exact, filtraTitoli);
    }

    /**
     * Check if the storage media is available for read or for read/write. Then
     * update the readable/writable flags and set the path to the DB accordingly.
     * Refer to them in order to see if you can read and/or write the DB.
     */
    public final void updateStoragePaths() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            writable = true;
            readable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            readable = true;
            writable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but
            // all we need to know is we can neither read nor write
            readable = false;
            writable = false;
        }

        // Normalize the path on the sd card
        String filesDir = "";
        // When the media is read-only or unmounted, filesDir stays empty and dbPath stays
        // "/Android/data/.../versioniDB_free.jet" from the root.
        if (writable) {
            File filesDirFile = Environment.getExternalStorageDirectory().getAbsoluteFile();
            filesDir = filesDir + filesDirFile;
        }
        dbPath = filesDir + dbDirectory + dbFileName;
    }

	public final Resource findAuthor(String authorId) {
		return this.queries.findAuthor(authorId);
	}
	
    public final void createDatabase() throws IOException {
        Log.w("aLatino:DB", "createDataBase() called");
        // This opens the helper's own database first. If an upgrade is due, onUpgrade deletes the
        // file at dbPath before the archive is unpacked again.
        getReadableDatabase();
        try {
            Log.w("aLatino:DB", "UNZIPPED: " + dbCopier.unzip(writable));
        } catch (Exception e1) {
            e1.printStackTrace();
            // This throws an Error, not an Exception, so callers that catch Exception will not
            // stop it.
            throw new Error("Errore nella copia del DB");
        }
    }

    /**
     * Returns true whenever the file at dbPath opened, even if the later probe steps throw.
     */
    public final boolean checkDatabase() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            DatabaseQueries q = new DatabaseQueries(checkDB);
            Log.w("aLatino:DB", "checkDataBase() called. Version: " + checkDB.getVersion());
            // This opens and then closes the helper's database field. Afterwards the database is
            // closed, so callers must call openDatabase again before running queries.
            this.openDatabase();
            q.countAuthors();
            this.close();
        } catch (Exception e) {
            e.printStackTrace();
            this.close();
        } // catch
        if (checkDB != null && checkDB.isOpen()) {
            checkDB.close();
        }
        return checkDB != null;
    }


    @Override
    public final synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        super.close();
    }

    public final void openDatabase() {
        Log.w("aLatino:DB", "OPENING: " + dbPath);
        database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        queries = new DatabaseQueries(database);
    }

    public final boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    /**
     * The list is cached on the first call and never refreshed for the life of this helper.
     */
    public final List getAuthors() {
        if (authors != null) {
            return authors;
        }
        authors = queries.getAuthorNames();
        return authors;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // do not do anything
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        Log.w("aLatino:DB", "Upgrading database, this will drop tables and file. oldver=" + oldVersion);
        // This drops the tables in the helper's database, then deletes the file at dbPath. A
        // failed delete is only logged.
        db.execSQL("DROP TABLE IF EXISTS " + "versioni");
        db.execSQL("DROP TABLE IF EXISTS " + "autore");
        try {
            Log.w("aLatino:DB", "Cancello il file del DB.");
            File f = new File(dbPath);
            if (!f.delete()) {
                throw new IOException("DELETE Fallita");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        onCreate(db);
    }

    /**
     * Lazily loaded: the count is queried once and then cached.
     * @return The number of versions in the database
     */
    public final int getVersionCount() {
    	int c;
    	if (cachedVersionCount != null) {
    		c = cachedVersionCount;
    	} else {
    		cachedVersionCount = queries.countVersions();
    		c = cachedVersionCount;
    	}
    	return c;
    }

    /**
     * Not cached, unlike getVersionCount: every call runs a new query.
     */
    public final int getTranslatedCount() {
    	return queries.countTranslated();
    }

}
