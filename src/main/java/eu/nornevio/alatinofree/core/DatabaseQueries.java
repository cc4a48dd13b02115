/*
 * Runs read queries against the two tables "versioni" and "autore" through one SQLiteDatabase that
 * the caller opens and closes. Each method builds a query, walks the Cursor, maps columns into
 * counts, Resource or Word objects, and closes the cursor before returning.
 */
package eu.nornevio.alatinofree.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import eu.nornevio.data.Resource;
import eu.nornevio.data.Word;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseQueries {

	private SQLiteDatabase db = null;

	public DatabaseQueries(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Returns 0 when the cursor has no first row.
	 */
	public final int countVersions() {
		String query = "SELECT COUNT(id) FROM versioni";
		Cursor cur = db.rawQuery(query, null);
		int count = 0;
		if (cur.moveToFirst()) {
			count = cur.getInt(0);
		}
		if (cur.isClosed() == false) {
			cur.close();
		}
		return count;
	}

	/**
	 * The name matches as a substring, so "cic" becomes "%cic%". Each row overwrites res, so the
	 * result is the last row in descending name order, or null when nothing matches. Columns map
	 * in order: name to reference, nice_name to category, strinfo to source, biografia to title
	 * and opere to description.
	 */
	public final Resource findAuthor(String authorId) {
		Cursor cur = null;
		String whereClause = "nome_autore like ?";
		cur = this.db.query("autore", new String[] { "nome_autore", "nice_name", "strinfo", "biografia", "opere"},
				whereClause, new String[] { "%" + authorId + "%" }, null, null, "nome_autore desc");

		Resource res = null;
		if (cur.moveToFirst()) {
			do {
				res = new Resource();
				res.setReference(cur.getString(0));
				res.setCategory(cur.getString(1));
				res.setSource(cur.getString(2));
				res.setTitle(cur.getString(3));
				res.setDescription(cur.getString(4));
			} while (cur.moveToNext());
		}
		if (cur != null && cur.isClosed() == false) {
			cur.close();
		}
		return res;
	}

	/**
	 * Returns null when no row has this id. Index 3 (txtita) is read as a blob into the compressed
	 * field.
	 */
	public final Word findVersion(Long wordId) {
		Word word = null;
		String whereClause = "id = '" + wordId + "'";
		Cursor cur = this.db.query("versioni", new String[] { "titolo",	"autore", "txtlat", "txtita", "sorgente", "id" },
				whereClause, null, null, null, "titolo desc");

		if (cur.moveToFirst()) {
			do {
				word = new Word();
				word.setLemma(cur.getString(0));
				word.setForm(cur.getString(1));
				word.setMeaning(cur.getString(2));
				word.setCompressed(cur.getBlob(3));
				word.setUrlText(cur.getString(4));
				word.setId(cur.getLong(5));
			} while (cur.moveToNext());
		}
		if (cur != null && cur.isClosed() == false) {
			cur.close();
		}
		return word;
	}

	/**
	 * With exact set and two or more words, each word must appear in txtlat: "arma virumque" gives
	 * " txtlat like   ? and txtlat like ?" with args "%arma%" and "%virumque%". Otherwise the
	 * whole untrimmed input is one pattern. With filtraTitoli an OR on the lowercased title is
	 * appended, and because AND binds tighter, a row matches either all the words or the title.
	 */
	public final List searchVersions(String customSearchLatin, boolean exact, boolean filtraTitoli) {

		ArrayList resultset = new ArrayList();
		// ricerca esatta

		String exactSearch = " txtlat like ";
		final List<String> selectionArgs = new ArrayList<String>();

		String onlyWords = customSearchLatin.trim();

		// Splits on each single whitespace character, so a one-word input takes the else branch
		// even when exact is true.
		String[] wordBag = onlyWords.split("\\s");
		if ((exact == true) && (wordBag != null) && (wordBag.length > 1)) {
			for (int i = 0; i < wordBag.length; i++) {
				if ((wordBag[i] != "") && (i != 0)) {
					exactSearch += " and txtlat like ?";
					selectionArgs.add("%" + wordBag[i] + "%");
				} else if (wordBag[i] != "") {
					exactSearch += "  ?";
					selectionArgs.add("%" + wordBag[i] + "%");
				}
			}
		} else {
			exactSearch += "? ";
			selectionArgs.add("%" + customSearchLatin + "%");
		}

		if (filtraTitoli == true) {
			exactSearch += " OR LOWER(titolo) LIKE LOWER(?) ";
			selectionArgs.add("%" + customSearchLatin + "%");
		}

		String searchLatin = exactSearch;
		Cursor cur = db
				.query("versioni", new String[] { "titolo", "autore",
						"txtlat", "txtita", "anno", "sorgente", "id" },
						searchLatin, selectionArgs.toArray(new String[selectionArgs.size()]),
						null, null, "titolo desc");
		// This projection adds anno at index 4, so sorgente is at 5 and id at 6, unlike
		// findVersion.
		Word temp;
		if (cur.moveToFirst()) {
			do {
				// select order: ...anno, sorgente order: anno, sorgente
				final String title = cur.getString(0);
				final String form = cur.getString(1);
				final String meaning = cur.getString(2);
				final byte[] compressed = cur.getBlob(3);
				final Integer year = cur.getInt(4);
				final String urlText = cur.getString(5);
				temp = new Word(title, form, meaning, compressed, year, urlText);
				temp.setId(cur.getLong(6));
				resultset.add(temp);
			} while (cur.moveToNext());
		}

		if (cur != null && cur.isClosed() == false) {
			cur.close();
		}
		return resultset;
	}

	/**
	 * Rows whose txtita is NULL are not counted either, since NULL<>'' is not true in SQL.
	 */
	public final int countTranslated() {
		String query = "SELECT COUNT(id) FROM versioni WHERE txtita<>''";
		Cursor cur = db.rawQuery(query, null);
		int count = 0;
		if (cur.moveToFirst()) {
			count = cur.getInt(0);
		}
		if (cur.isClosed() == false) {
			cur.close();
		}
		return count;
	}

	/**
	 * The count(1) aggregate always yields one row, and autore must equal authorId exactly.
	 */
	public final int countVersionsByAuthor(String authorId) {

		Cursor cur = this.db.query("versioni", new String[] {"count(1)"},
				"autore = ?", new String[] { authorId }, null, null, null);

		int count = 0;
		if (cur != null && cur.moveToFirst()) {
			count = cur.getInt(0);
		}
		if (cur.isClosed() == false) {
			cur.close();
		}
		return count;
	}

	/**
	 * Names are uppercased before DISTINCT, so "Cicero" and "CICERO" count once. The result is the
	 * number of rows in the cursor, or 0 for an empty table.
	 */
	public final int countAuthors() {
		Cursor cur = null;
		cur = this.db.query("autore",
				new String[] { "distinct(upper(nome_autore))" }, null, null, null,
				null, null);
		int count = 0;
		if (cur != null && cur.moveToFirst()) {
			count = cur.getCount();
		}
		if (cur.isClosed() == false) {
			cur.close();
		}
		return count;
	}

	/**
	 * Returns author names out of database
	 * 
	 * @return List of authors
	 */
	public final List getAuthorNames() {
		// Uses the same distinct uppercase projection as countAuthors, so names come back in
		// uppercase, in no set order. An empty table gives an empty list.
		Cursor cur = null;

		final List authors = new ArrayList();

		cur = this.db.query("autore", new String[] { "distinct(upper(nome_autore))" }, null, null, null, null, null);
		String author;
		if (cur.moveToFirst()) {
			do {
				author = cur.getString(0);
				authors.add(author);
			} while (cur.moveToNext());
		}
		if ((cur != null) && (cur.isClosed() == false)) {
			cur.close();
		}
		return authors;
	}

}
