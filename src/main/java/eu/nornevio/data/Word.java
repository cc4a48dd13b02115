package eu.nornevio.data;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Rappresenta una parola del dizionario di AlaTino
 */
public final class Word implements Serializable
{
	private String lemma;
	private String meaning;
	private String form;
	/**
	 * Cache for the inflated text. It is filled on the first getContent call and returned as is
	 * afterwards.
	 */
	private String content = null;
	private String urlText;
	private byte[] compressed;
	/**
	 * Stays null until setId; neither constructor assigns it.
	 */
	private Long id = null;
	private Integer position;

	public Word()
	{
		id = null;
	}

	public Word(final String lemma, final String form, final String meaning, final byte[] compressed, final Integer position, final String urlText)
	{
		id = null;
		this.lemma = lemma;
		this.compressed = compressed;
		this.meaning = meaning;
		this.form = form;
		this.position = position;
		this.urlText = urlText;
	}

	/**
	 * Restituisce l'ID della risorsa corrispondente sui drawable
	 * 
	 * @param fileName nome della risorsa drawable
	 * @return intero id della risorsa drawable, -1 in caso di errore
	 */
	static public int getDrawableId(final String fileName, final Context context)
	{
		// Returns -1 only when the lookup throws. An unknown name yields 0 from getIdentifier, so
		// callers should treat both values as missing. Resource names hold no spaces, so spaces
		// become underscores.
		int res = -1;

		try
		{
			res = context.getResources().getIdentifier(fileName.replaceAll(" ", "_"), "drawable", context.getPackageName());
		}
		catch(final Exception e)
		{
		}

		return res;
	}

	/**
	 * @return Returns the lemma.
	 */

	public final String getLemma()
	{
		return lemma;
	}

	/**
	 * @param id The id to set.
	 */
	public final void setId(final Long id)
	{
		this.id = id;
	}

	/**
	 * @param lemma2 The lemma to set.
	 */
	public final void setLemma(final String lemma2)
	{
		lemma = lemma2;
	}

	/**
	 * @param txt The compressed content to set.
	 */
	public final void setCompressed(final byte[] txt)
	{
		compressed = txt;
	}

	/**
	 * @return Returns the decompressed content.
	 */

	public final String getContent()
	{
		// Inflates compressed in 1024-byte chunks and stops at the first call that yields no
		// bytes. compressed must be non-null. On a format error the trace is printed, and the
		// bytes inflated so far are kept and cached. The text uses the platform default charset.
		if(content != null) return content;
		final Inflater decompresser = new Inflater();
		decompresser.setInput(compressed, 0, compressed.length);
		final byte[] result = new byte[1024];
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			while(true)
			{
				final int resultLength = decompresser.inflate(result);
				if(resultLength > 0) baos.write(result, 0, resultLength);
				else break;
			}
		}
		catch(final DataFormatException e1)
		{
			e1.printStackTrace();
		}
		catch(final Exception e)
		{
			e.printStackTrace();
		}
		// end releases the inflater's native memory on both the normal and the error path.
		decompresser.end();

		content = baos.toString();
		return content;
	}

	public final void setMeaning(final String ml)
	{
		meaning = ml;
	}

	public final String getMeaning()
	{
		return meaning;
	}

	public final void setForm(final String formt)
	{
		form = formt;
	}

	public final String getForm()
	{
		return form;
	}

	public final void setUrlText(final String url)
	{
		urlText = url;
	}

	public final String getUrl()
	{
		// urlText must be non-null. The _x1_ and _x2_ placeholders expand to base addresses;
		// neither token has regex metacharacters, so replaceAll matches them literally.
		String url = urlText;
		url = url.replaceAll("_x2_", "http://www.progettovidio.it/");
		url = url.replaceAll("_x1_", "http://latine.studentville.it/versioni/latino/");
		return url;
	}

	public final Long getId()
	{
		return id;
	}

	public final String getShortName()
	{
		// form must be non-null and non-empty, since charAt(0) sits outside the try. Example:
		// "cicero_marco" becomes "Cicero marco", then "Cicero M."; any later words are dropped.
		String shortname = String.format("%s%s", Character.toUpperCase(form.charAt(0)), form.substring(1));

		try
		{
			final String spl[] = shortname.replaceAll("_", " ").split(" ");
			// An empty second word, as from a double underscore, throws here. The catch then keeps
			// the capitalized form with its underscores.
			if(spl != null && spl.length > 1) shortname = spl[0] + " " + spl[1].toUpperCase().charAt(0) + ".";
		}
		catch(final Exception e)
		{
		}

		return shortname;
	}

	public final String getDisplayLemma()
	{
		return lemma.replaceAll("_", " ");
	}
}
