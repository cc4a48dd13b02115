/*
 * Shows an author page for the Word passed under the "VERSIONE" extra. onCreate counts that
 * author's versions, looks up the author's Resource in the database, then fills the name,
 * portrait, count and three text sections. The database work is one open, two queries and a close,
 * all on the UI thread before any text is set. onStart runs after onCreate on every start and
 * reapplies the saved font size in sp to the three text fields, so those fields must already be
 * assigned by onCreate. The options menu opens Preferences or the home screen.
 */
package eu.nornevio.alatinofree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import eu.nornevio.data.Resource;
import eu.nornevio.data.Word;
import eu.nornevio.alatinofree.core.AppSettings;
import eu.nornevio.alatinofree.core.DatabaseHelper;

import java.util.HashSet;

public class InfoAutore extends Activity{

	/**
	 * Looks up a drawable in this package by name; getIdentifier returns 0 when nothing matches,
	 * which the caller tests with > 0.
	 */
	private int getDrawableId(String name) {
		Resources res = getResources();
		String pkgName = getPackageName();

		// Resource names hold no spaces, so spaces become underscores.
		return (res.getIdentifier(name.replaceAll(" ", "_"), "drawable", pkgName));
	}
	
	/**
	 * Recreated in onStart, so a font size changed in Preferences is used on return.
	 */
	AppSettings settings;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = new AppSettings(getApplicationContext());
		setContentView(R.layout.infoautoreita);

		// The layout background gets a gradient radius of half the screen width, for example 360
		// on a 720 px wide display. Any failure, such as a background that is not a
		// GradientDrawable, is only printed and the screen opens without it.
		try{
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.containerautore);
			GradientDrawable grad =(GradientDrawable) mainLayout.getBackground();
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 

			int width = display.getWidth(); 
			grad.setDither(true);
			grad.setGradientRadius((width)/2f); 
		}catch(Exception e){
			e.printStackTrace();
		}

		// The banner is appended to the same container whose background was adjusted above.
		AdRequest adRequest = new AdRequest();
		HashSet keywords = new HashSet();
		keywords.add("latino");
		keywords.add("scuola");
		adRequest.setKeywords(keywords);

		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		LinearLayout layout = (LinearLayout)findViewById(R.id.containerautore);
		layout.addView(adView);

		adView.loadAd(adRequest);

		// getExtras returns null when the launching Intent carried no extras, so this activity
		// needs the "VERSIONE" extra to start.
		Bundle extras = getIntent().getExtras();
		version=(Word) extras.get("VERSIONE");
		assert version!=null:"Autore nullo";
		database=new DatabaseHelper(getApplicationContext());

		// A failed check is only logged; the database is opened and queried either way.
		if(!database.checkDatabase()) {
			Log.w("InfoAutore","DB NOT CHECKD");
		}
		database.openDatabase();
		// The count query takes the form as it is, while the author lookup uses a key built from
		// it: "Tito Livio" becomes "tito_livio".
		int verscount=database.countVersionsByAuthor(version.getForm());
		Resource autore = database.findAuthor(version.getForm().toLowerCase().replaceAll(" ", "_"));
		database.close();
		TextView title=(TextView)findViewById(R.id.TextViewNomeAutore);
		// The upper-cased form is only a default; a category longer than one character replaces it
		// below.
		title.setText(version.getForm().toUpperCase());
		ImageView author_image=(ImageView)findViewById(R.id.author_image);
		// The portrait name is the lowercased form. When no drawable matches, the layout's image
		// stays.
		if(getDrawableId(version.getForm().toLowerCase())>0) author_image.setImageResource(getDrawableId(version.getForm().toLowerCase()));

		TextView version_count;
		String versionCountText=String.format(getResources().getString(R.string.infoautore_versioni), verscount);
		version_count=(TextView)findViewById(R.id.TextViewNumVersioni);
		 
		bio=(TextView)findViewById(R.id.TextViewInfoAutoreBio);
		works=(TextView)findViewById(R.id.TextViewInfoAutoreOpere);
		extra=(TextView)findViewById(R.id.TextViewInfoAutoreAltre);
		
		version_count.setText(versionCountText);
		
		// Each Resource field is applied only when longer than one character, so null, empty or
		// one-character values keep the layout's text. The title feeds the biography with carriage
		// returns removed, the description feeds the works and the source feeds the extra section.
		// setTextSize(float) uses sp, which matches onStart.
		if(autore!=null){
			if(autore.getCategory()!=null && autore.getCategory().length()>1) title.setText(autore.getCategory());
			bio.setTextSize(settings.getFontSize());
			if(autore.getTitle()!=null && autore.getTitle().length()>1) bio.setText(autore.getTitle().replaceAll("\r", ""));
			works.setTextSize(settings.getFontSize());
			if(autore.getDescription()!=null && autore.getDescription().length()>1) works.setText(autore.getDescription());
			extra.setTextSize(settings.getFontSize());
			if(autore.getSource()!=null && autore.getSource().length()>1) extra.setText(autore.getSource());
		}
		
	}

	/**
	 * Assigned in onCreate and read in onStart, which relies on onCreate having run first.
	 */
	private TextView bio;
	private TextView works;
	private TextView extra;
	
	private DatabaseHelper database;
	private Word version;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.mini_menu_opz, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.Opzioni :{
			Intent prefs=new Intent(getBaseContext(),Preferences.class);
			startActivity(prefs);
			return true;

		}
		// The home intent sends the user to the launcher while this activity stays in the back
		// stack; this case has no return, so the superclass result is returned.
		case R.id.Nascondi:{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		}
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Fresh settings, so values changed while the activity was stopped take effect.
		settings = new AppSettings(getApplicationContext());
		bio.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getFontSize());
		works.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getFontSize());
		extra.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getFontSize());
	}
}
