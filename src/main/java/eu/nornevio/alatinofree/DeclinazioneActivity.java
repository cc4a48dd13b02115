/*
 * Shows a declension table chosen with two spinners, one for the declension and one for the
 * gender, filling up to three placeholder tables with rows built from string-array resources.
 * showDeclension clears the tables and rebuilds them on every call: from onCreate, onStart and
 * onRestoreInstanceState, and through the listeners attached to the spinners. The row builders
 * read the shared fields settings (font size) and displayWidth (cell widths), so both must be set
 * before a table is drawn. The current choice is kept in the gender and declension strings, which
 * survive recreation through the saved-state bundle.
 */
package eu.nornevio.alatinofree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import eu.nornevio.alatinofree.core.AppSettings;
import eu.nornevio.alatinofree.core.LayoutSize;

import java.util.HashSet;

public class DeclinazioneActivity extends Activity
{
	private TableLayout tableLayout;
	private Spinner declensionSpinner;
	Spinner genderSpinner;
	/**
	 * Declension value compared against "I" to "V"; gender holds a display label from
	 * R.array.generi, not the M/N/F code.
	 */
	String declension;
	String gender;
	/**
	 * Replaced in onCreate and again by each updateGenderAdapter call, so it always refers to the
	 * newest adapter built.
	 */
	ArrayAdapter adapter;
	/**
	 * Pixel width used for separators and cells; stays 120 if reading the display width in
	 * onCreate throws.
	 */
	private int displayWidth = 120;

	AppSettings settings;

	/**
	 * Builds a 1-pixel-high, mostly opaque light-grey line as wide as displayWidth, placed after
	 * each form row.
	 */
	private View createSeparator(Context ctx)
	{
		View separator = new View(ctx);
		separator.setBackgroundColor(Color.argb(200, 226, 226, 226));
		separator.setLayoutParams(new ViewGroup.LayoutParams(displayWidth, 1));

		return separator;
	}

	/**
	 * Builds a one-cell row whose text wraps at displayWidth. It is used for the long description
	 * strings.
	 */
	private TableRow createTitleRow(String keyword, final Context c)
	{
		TableRow tr = new TableRow(c);
		TextView tv = new TextView(c);
		tv.setText(keyword);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getFontSize());
		tv.setMaxWidth(displayWidth);
		tv.setPadding(0, 0, 0, 0);
		tr.addView(tv);
		return tr;
	}

	/**
	 * Builds a three-cell row, each cell a third of displayWidth (for example, 720 px gives 240 px
	 * cells). The first cell always uses the asset font. The singular and plural cells use it only
	 * when header is true.
	 */
	private TableRow createFormRow(String title, String singular, String plural, final Context c, boolean header)
	{
		TableRow tr = new TableRow(c);
		TextView tv = new TextView(c);
		tv.setText(title);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getFontSize());
		tv.setPadding(0, 0, 0, 0);
		tv.setWidth(displayWidth / 3);
		// The typeface is loaded from assets on each call, so once for every row built.
		Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "ringm.ttf");
		tv.setTypeface(typeface);
		LayoutSize.WidthWrap_HeightWrap.applyLayoutParams(tv);
		TextView tvs = new TextView(c);
		tvs.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getFontSize());
		tvs.setText(singular);
		tvs.setPadding(0, 0, 0, 0);
		tvs.setWidth(displayWidth / 3);
		LayoutSize.WidthWrap_HeightWrap.applyLayoutParams(tvs);
		TextView tvp = new TextView(c);
		tvp.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getFontSize());
		tvp.setText(plural);
		tvp.setPadding(0, 0, 0, 0);
		tvp.setWidth(displayWidth / 3);
		LayoutSize.WidthWrap_HeightWrap.applyLayoutParams(tvp);
		if(header)
		{
			tvs.setTypeface(typeface);
			tvp.setTypeface(typeface);
		}

		tr.addView(tv);
		tr.addView(tvs);
		tr.addView(tvp);

		return tr;
	}

	/**
	 * Rebuilds the gender list for declension dec from the parallel arrays generi (labels) and
	 * generi_val (codes), matching entries by index. Any exception is only printed, and the
	 * spinner then keeps its previous adapter.
	 */
	void updateGenderAdapter(Spinner spinner, String dec)
	{
		try
		{
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			String[] generi = getResources().getStringArray(R.array.generi);
			String[] generiVal = getResources().getStringArray(R.array.generi_val);
			for(int i = 0; i < generi.length; i++)
			{
				// per la I e la V declinazione il neutro non viene proposto
				boolean excluded = ("I".compareTo(dec) == 0 || "V".compareTo(dec) == 0) && "N".compareTo(generiVal[i]) == 0;
				if(!excluded) adapter.add(generi[i]);
			}
			spinner.setAdapter(adapter);
			// The gender shown stays selected when the new list still offers it.
			spinner.setSelection(Math.max(0, adapter.getPosition(gender)));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Picks the form arrays by declension and gender code and writes each case as a row.
	 * Declensions I, II, IV and V use only the first table. Declension III fills all three tables.
	 */
	void showDeclension(String gen, String dec)
	{
		// Svuoto la tabella prima di continuare
		tableLayout = (TableLayout) findViewById(R.id.segnaposto1);
		// Clearing first lets the method be called several times, as it is in onCreate and then
		// onStart, without rows piling up.
		tableLayout.removeAllViews();
		TableLayout secondTable = (TableLayout) findViewById(R.id.segnaposto2);
		secondTable.removeAllViews();
		TableLayout thirdTable = (TableLayout) findViewById(R.id.segnaposto3);
		thirdTable.removeAllViews();

		// ottengo un numero per il genere cliccato
		int genderIndex = 0;
		String[] generi = getResources().getStringArray(R.array.generi);
		// A label that matches no entry leaves genderIndex at 0, so the first code in generi_val
		// is used.
		for(int i = 0; i < generi.length; i++)
		{
			if(gen.compareTo(generi[i]) == 0) genderIndex = i;
		}
		String genere = getResources().getStringArray(R.array.generi_val)[genderIndex]; // M, N o F

		String titolo = dec + " " + gen;

		// Case labels are indexed with the same i as the form arrays, so casi must have at least
		// as many entries as each singular array.
		String[] casi = getResources().getStringArray(R.array.casi);

		if("I".compareTo(dec) == 0)
		{
			tableLayout.addView(createFormRow(titolo, "Singolare", "Plurale", this, true));
			String[] singolare;
			String[] plurale;
			// Any code other than F, including N, falls to the masculine arrays.
			if("F".compareTo(genere) == 0)
			{
				singolare = getResources().getStringArray(R.array.IDec_f_s);
				plurale = getResources().getStringArray(R.array.IDec_f_p);
			}
			else
			{
				singolare = getResources().getStringArray(R.array.IDec_m_s);
				plurale = getResources().getStringArray(R.array.IDec_m_p);
			}
			TableLayout segnaposto = (TableLayout) findViewById(R.id.segnaposto1);
			// The description goes in a nested table appended after the form rows in the first
			// placeholder, which is the same view as tableLayout.
			TableLayout descriptionTable = new TableLayout(getApplicationContext());

			int i;
			for(i = 0; i < singolare.length; i++)
			{
				tableLayout.addView(createFormRow(casi[i], singolare[i], plurale[i], this, false));
				tableLayout.addView(createSeparator(this));
			}
			descriptionTable.addView(createSeparator(getApplicationContext()));
			String title = getResources().getString(R.string.IDec_desc);
			descriptionTable.addView(createTitleRow(title, this));
			segnaposto.addView(descriptionTable);
		}
		else if("II".compareTo(dec) == 0)
		{
			tableLayout.addView(createFormRow(titolo, "Singolare", "Plurale", this, true));
			String[] singolare;
			String[] plurale;
			if("F".compareTo(genere) == 0)
			{
				// FEMMINILE
				singolare = getResources().getStringArray(R.array.IIDec_f_s);
				plurale = getResources().getStringArray(R.array.IIDec_f_p);
			}
			else if("N".compareTo(genere) == 0)
			{
				// NEUTRO
				singolare = getResources().getStringArray(R.array.IIDec_n_s);
				plurale = getResources().getStringArray(R.array.IIDec_n_p);
			}
			else
			{
				// MASCHILE
				singolare = getResources().getStringArray(R.array.IIDec_m_s);
				plurale = getResources().getStringArray(R.array.IIDec_m_p);
			}
			TableLayout segnaposto = (TableLayout) findViewById(R.id.segnaposto1);
			TableLayout descriptionTable = new TableLayout(getApplicationContext());

			int i;
			for(i = 0; i < singolare.length; i++)
			{
				tableLayout.addView(createFormRow(casi[i], singolare[i], plurale[i], this, false));
				tableLayout.addView(createSeparator(this));
			}
			descriptionTable.addView(createSeparator(getApplicationContext()));
			String title = getResources().getString(R.string.IIDec_desc);
			descriptionTable.addView(createTitleRow(title, this));
			segnaposto.addView(descriptionTable);
		}
		else if("III".compareTo(dec) == 0)
		{
			// PARTE 1
			TableLayout descriptionTable = new TableLayout(getApplicationContext());
			String title = getResources().getString(R.string.IIIDec_n_s_Igr_desc);
			descriptionTable.addView(createTitleRow(title, this));
			tableLayout.addView(descriptionTable);
			 
			tableLayout.addView(createFormRow(titolo, "Singolare", "Plurale", this, true));
			String[] singolare;
			String[] plurale;
			if("F".compareTo(genere) == 0)
			{
				// FEMMINILE
				singolare = getResources().getStringArray(R.array.IIIDec_f_s_Igr);
				plurale = getResources().getStringArray(R.array.IIIDec_f_p_Igr);
			}
			else if("N".compareTo(genere) == 0)
			{
				// NEUTRO
				singolare = getResources().getStringArray(R.array.IIIDec_n_s_Igr);
				plurale = getResources().getStringArray(R.array.IIIDec_n_p_Igr);
			}
			else
			{
				// MASCHILE
				singolare = getResources().getStringArray(R.array.IIIDec_m_s_Igr);
				plurale = getResources().getStringArray(R.array.IIIDec_m_p_Igr);
			}

			for(int i = 0; i < singolare.length; i++)
			{
				tableLayout.addView(createFormRow(casi[i], singolare[i], plurale[i], this, false));
				tableLayout.addView(createSeparator(this));
			}

			// PARTE2
			descriptionTable = new TableLayout(getApplicationContext());
			title = getResources().getString(R.string.IIIDec_n_s_IIgr_desc);
			descriptionTable.addView(createTitleRow(title, this));
			secondTable.addView(descriptionTable);
			secondTable.addView(createFormRow(titolo, "Singolare", "Plurale", this, true));
			if("F".compareTo(genere) == 0)
			{
				// FEMMINILE
				singolare = getResources().getStringArray(R.array.IIIDec_f_s_IIgr);
				plurale = getResources().getStringArray(R.array.IIIDec_f_p_IIgr);
			}
			else if("N".compareTo(genere) == 0)
			{
				// NEUTRO
				singolare = getResources().getStringArray(R.array.IIIDec_n_s_IIgr);
				plurale = getResources().getStringArray(R.array.IIIDec_n_p_IIgr);
			}
			else
			{
				// MASCHILE
				singolare = getResources().getStringArray(R.array.IIIDec_m_s_IIgr);
				plurale = getResources().getStringArray(R.array.IIIDec_m_p_IIgr);
			}

			for(int i = 0; i < singolare.length; i++)
			{
				secondTable.addView(createFormRow(casi[i], singolare[i], plurale[i], this, false));
				secondTable.addView(createSeparator(this));
			}

			// PARTE3
			secondTable.addView(createSeparator(getApplicationContext()));
			descriptionTable = new TableLayout(getApplicationContext());
			title = getResources().getString(R.string.IIIDec_n_s_IIIgr_desc);
			descriptionTable.addView(createTitleRow(title, this));
			thirdTable.addView(descriptionTable);
			thirdTable.addView(createFormRow(titolo, "Singolare", "Plurale", this, true));
			// The third part always uses the neuter arrays, whatever gender is selected.
			singolare = getResources().getStringArray(R.array.IIIDec_n_s_IIIgr);
			plurale = getResources().getStringArray(R.array.IIIDec_n_p_IIIgr);

			for(int i = 0; i < singolare.length; i++)
			{
				thirdTable.addView(createFormRow(casi[i], singolare[i], plurale[i], this, false));
				thirdTable.addView(createSeparator(this));
			}
			thirdTable.addView(createSeparator(getApplicationContext()));
		}
		else if("IV".compareTo(dec) == 0)
		{
			tableLayout.addView(createFormRow(titolo, "Singolare", "Plurale", this, true));
			String[] singolare;
			String[] plurale;
			if("F".compareTo(genere) == 0)
			{
				// FEMMINILE
				singolare = getResources().getStringArray(R.array.IVDec_f_s);
				plurale = getResources().getStringArray(R.array.IVDec_f_p);
			}
			else if("N".compareTo(genere) == 0)
			{
				// NEUTRO
				singolare = getResources().getStringArray(R.array.IVDec_n_s);
				plurale = getResources().getStringArray(R.array.IVDec_n_p);
			}
			else
			{
				// MASCHILE
				singolare = getResources().getStringArray(R.array.IVDec_m_s);
				plurale = getResources().getStringArray(R.array.IVDec_m_p);
			}

			TableLayout segnaposto = (TableLayout) findViewById(R.id.segnaposto1);
			TableLayout descriptionTable = new TableLayout(getApplicationContext());

			int i;
			for(i = 0; i < singolare.length; i++)
			{
				tableLayout.addView(createFormRow(casi[i], singolare[i], plurale[i], this, false));
				tableLayout.addView(createSeparator(this));
			}
			descriptionTable.addView(createSeparator(getApplicationContext()));
			String title = getResources().getString(R.string.IVDec_desc);
			descriptionTable.addView(createTitleRow(title, this));
			segnaposto.addView(descriptionTable);
		}
		else if("V".compareTo(dec) == 0)
		{
			tableLayout.addView(createFormRow(titolo, "Singolare", "Plurale", this, true));
			String[] singolare;
			String[] plurale;

			if("F".compareTo(genere) == 0)
			{
				// FEMMINILE
				singolare = getResources().getStringArray(R.array.VDec_f_s);
				plurale = getResources().getStringArray(R.array.VDec_f_p);
			}
			else
			{
				// MASCHILE
				singolare = getResources().getStringArray(R.array.VDec_m_s);
				plurale = getResources().getStringArray(R.array.VDec_m_p);
			}
			TableLayout segnaposto = (TableLayout) findViewById(R.id.segnaposto1);
			TableLayout descriptionTable = new TableLayout(getApplicationContext());

			for(int i = 0; i < singolare.length; i++)
			{
				tableLayout.addView(createFormRow(casi[i], singolare[i], plurale[i], this, false));
				tableLayout.addView(createSeparator(this));
			}
			descriptionTable.addView(createSeparator(getApplicationContext()));
			String title = getResources().getString(R.string.VDec_desc);
			descriptionTable.addView(createTitleRow(title, this));
			segnaposto.addView(descriptionTable);
		}
		else
		{
			// The tables stay empty, having been cleared above. The log shows the fields, not the
			// arguments.
			Log.e("AlaTinoFREE:DECLINAZIONE", "Unsuppported=" + declension + " GEN=" + gender);
			return;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The ad setup has its own try block, so a failure there still lets the rest of the screen
		// load.
		super.onCreate(savedInstanceState);

		// carico l'ads di google
		AdRequest adRequest = new AdRequest();
		try
		{
			setContentView(R.layout.main_declinazione);
			HashSet<String> keywordsSet = new HashSet<String>();
			keywordsSet.add("latino");
			keywordsSet.add("scuola");
			adRequest.setKeywords(keywordsSet);

			AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			LinearLayout layout = (LinearLayout) findViewById(R.id.containerDeclinazione);
			layout.addView(adView);
			adView.loadAd(adRequest);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// settings must exist before showDeclension below, because every row reads its font size.
		settings = new AppSettings(getApplicationContext());

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		try
		{
			// SETTO LO SFONDO
			final LinearLayout layout = (LinearLayout) findViewById(R.id.containerDeclinazione);
			final GradientDrawable gradient = (GradientDrawable) layout.getBackground();
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// The screen width also sets the gradient radius to half of it, for example 360 for a
			// 720-pixel display.
			displayWidth = wm.getDefaultDisplay().getWidth();
			Log.d("AlaTinoFREE:DECLINAZIONE", "setto gradient width " + displayWidth / 2);
			gradient.setDither(true);
			gradient.setGradientRadius(displayWidth / 2.0f);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		genderSpinner = (Spinner) findViewById(R.id.spinnerGenere);
		declensionSpinner = (Spinner) findViewById(R.id.spinnerDeclinazione);
		tableLayout = (TableLayout) findViewById(R.id.segnaposto1);
		 
		try
		{
			// On a first launch savedInstanceState is null, so getString throws. The catch then
			// takes both values from the spinners' current positions.
			declension = savedInstanceState.getString("dec");
			gender = savedInstanceState.getString("gen");

		}
		catch(Exception e)
		{
			// FEMMINILE E MASCHILE E NEUTRO
			gender = getResources().getStringArray(R.array.generi)[genderSpinner.getSelectedItemPosition()];

			// I, II, III, IV, V
			declension = getResources().getStringArray(R.array.declinazioni_val)[declensionSpinner.getSelectedItemPosition()];
		}
		// The listeners are given this activity.
		DeclinazioneValListener declensionListener = new DeclinazioneValListener(this);
		DeclinazioneGenereListener genderListener = new DeclinazioneGenereListener(this);
		genderSpinner.setOnItemSelectedListener(genderListener);
		declensionSpinner.setOnItemSelectedListener(declensionListener);
		// settings, tableLayout and both state strings are all set by this point.
		showDeclension(gender, declension);
	}

	/**
	 * Inflates the options menu.
	 */
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mini_menu_opz, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// Only the options entry marks the item as handled; the home-launch entry still falls
		// through to the superclass.
		boolean ret = false;
		switch(item.getItemId())
		{
			case R.id.Opzioni:
				// Opens the Preferences screen.
				final Intent opzioni = new Intent(getBaseContext(), Preferences.class);
				startActivity(opzioni);
				ret = true;
				break;
			case R.id.Nascondi:
				final Intent launch = new Intent(Intent.ACTION_MAIN);
				launch.addCategory(Intent.CATEGORY_HOME);
				startActivity(launch);
				break;

			default:
		}
		if(!ret) ret = super.onOptionsItemSelected(item);
		return ret;
	}

	/**
	 * The keys read here match those written in onSaveInstanceState. The tables are redrawn from
	 * the restored values.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		declension = savedInstanceState.getString("dec");
		gender = savedInstanceState.getString("gen");
		showDeclension(gender, declension);
	}

	/**
	 * Stores the current choice under "gen" and "dec", which onCreate and onRestoreInstanceState
	 * read back.
	 */
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("gen", gender);
		outState.putString("dec", declension);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// A new AppSettings is built on each start, so the rows redrawn below use whatever font
		// size it reports now, for example after returning from Preferences.
		settings = new AppSettings(getApplicationContext());
		showDeclension(gender, declension);
	}
}
