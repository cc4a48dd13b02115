/*
 * Lists the Word results handed over in the Intent. onCreate reads the "quantity" count and the
 * "VERSIONI" Bundle, keyed "0" to quantity-1, into the static versions array, titles the screen
 * with the count and gives the array to a VersioniAdapter. TroppeVersioniClickListener handles
 * taps. versions, versionCount and searchedWords are static, so each new list replaces them for
 * the whole class. onStart reloads settings and redraws the rows.
 */
package eu.nornevio.alatinofree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import eu.nornevio.data.Word;
import eu.nornevio.alatinofree.core.AppSettings;

import java.util.HashSet;

public class TroppeVersioni extends Activity {
	private static int versionCount=0;
	private static Word[] versions ;
	private ListView listView;
	/**
	 * The searched words from the "searchedwords" extra, kept alongside the list.
	 */
	static String searchedWords="";
	AppSettings settings;
	private AdView adView;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmain);

		AdRequest adRequest = new AdRequest();
		HashSet keywords = new HashSet();
		keywords.add("latino"); keywords.add("letteratura"); keywords.add("scuola"); keywords.add("matematica");
		adRequest.setKeywords(keywords);
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		adView.setGravity(Gravity.BOTTOM);
		LinearLayout layout = (LinearLayout)findViewById(R.id.containerlista);
		layout.addView(adView);

		adView.loadAd(adRequest);
		listView =(ListView)findViewById(R.id.ListViewLista);

		Bundle extras = getIntent().getExtras();
		settings=new AppSettings(getApplicationContext());

		// Each Word is stored under its index as a string key; a key missing from the Bundle
		// yields a null entry in versions.
		Bundle versionsBundle=(Bundle) extras.get("VERSIONI");
		// The background radius is half the display width; any failure, including a background
		// that is not a gradient, is printed and ignored.
		try{
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.containerlista);
			GradientDrawable grad =(GradientDrawable) mainLayout.getBackground();
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 

			int width = display.getWidth(); 
			Log.d("ALAT:Gradient","setto gradient width "+width);
			grad.setDither(true);
			grad.setGradientRadius((width)/2f); 
		}catch(Exception e){
			e.printStackTrace();
		}

		versionCount=extras.getInt("quantity");
		searchedWords=extras.getString("searchedwords");
		// Filling from the last index down gives the same array as ascending order. For quantity
		// 3, versions[2], [1] and [0] get keys "2", "1" and "0".
		versions=new Word[versionCount];
		for(int i=versionCount-1; i>=0;--i){
			versions[i]=(Word)versionsBundle.getSerializable(""+i);
		}
		// lista_title is passed to String.format with the count, so its text takes one integer
		// argument.
		String titolo=String.format(getResources().getString(R.string.lista_title), versionCount);
		Log.w("TroppeVersioni","mostro versioni:"+versionCount);
		((TextView)findViewById(R.id.TextViewListaTitle)).setText(titolo);
		listView.setOnItemClickListener(new TroppeVersioniClickListener(this));

		VersioniAdapter adapter = new VersioniAdapter(this, getApplicationContext(), versions);
		listView.setAdapter(adapter);
	}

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
			}case R.id.Nascondi:{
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
		settings=new AppSettings(getApplicationContext());
		// invalidateViews redraws every visible row each time the screen starts again, after the
		// settings are reloaded above.
		listView.invalidateViews();
		}
}
