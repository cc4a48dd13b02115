/*
 * Runs the search screen. onCreate builds the UI, shows the EULA if needed, attaches an ad banner
 * and shows a progress dialog. It then starts DatabaseLoadTask on a new thread, with a fresh
 * DatabaseHelper held in the static database field. Search input goes through SearchClickListener
 * and SearchEditorActionListener, and the static showResults turns a result list into a dialog, a
 * VersioneTrovata screen or a TroppeVersioni list, then re-enables the search button. onStart
 * reloads settings into the static maxMatches and the checkbox, and refreshes the last visited
 * panel once authors is non-null; the helper classes receive this activity in their constructors.
 */
package eu.nornevio.alatinofree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import eu.nornevio.data.Word;
import eu.nornevio.alatinofree.core.AppSettings;
import eu.nornevio.alatinofree.core.DatabaseHelper;
import eu.nornevio.alatinofree.core.EulaHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SearchVersioneFree extends Activity {

	/**
	 * Upper limit for listing results. It is static so the static showResults can read it,
	 * and onStart replaces it from settings.
	 */
	static int maxMatches=120;
	int versionCount;
	int translatedCount;
	int authorCount=0;

	/**
	 * onStart shows the last visited panel only when this is non-null.
	 */
	List authors=null;



	/**
	 * Built while the activity is constructed on the main thread, so it is bound to that thread's
	 * looper and runnables posted to it run there.
	 */
	Handler handler=new Handler();
	ProgressDialog progressDialog;

	AppSettings settings;

	/**
	 * Id of the last opened version, read from preferences in showLastVisited.
	 */
	private Long lastVisitedId=null;
	private AdView adView;
	/**
	 * Static, so showResults and the helper classes reach the same helper; onDestroy and the Esci
	 * menu item close it.
	 */
	static DatabaseHelper database;

	/**
	 * Fills the last visited panel from the "lastVisited" long in the shared preferences file. A
	 * missing key or -1 means there is none, and then the panel and its label are hidden. The
	 * database is opened on demand for the lookup. A stored id that finds no Word still sets the
	 * click listener but leaves the texts and visibility unchanged.
	 */
	final void showLastVisited(){
		TextView lastVisitedLabel=(TextView)findViewById(R.id.TextViewLastDesc);
		SharedPreferences preferences=getSharedPreferences("personalizzatiSecondaPersonaSingolare", Context.MODE_PRIVATE);
		RelativeLayout ultimavis=(RelativeLayout)findViewById(R.id.lastvisitedlayout);
		if(preferences.contains("lastVisited") && preferences.getLong("lastVisited", -1)!=-1){
			if(!database.isDatabaseOpen())database.openDatabase();
			lastVisitedId=preferences.getLong("lastVisited", -1);
			Word v=database.findVersion(lastVisitedId);
			ultimavis.setOnClickListener(new VersioneClickListener(this,v));
			TextView lastdesc1=(TextView)findViewById(R.id.lastvisitedTextView01);
			TextView lastdesc2=(TextView)findViewById(R.id.lastvisitedTextView02);
			ImageView lastIcon=(ImageView)findViewById(R.id.lastvisited_icon);
			if(v!=null){
				lastdesc1.setText(v.getShortName()+" - "+v.getLemma().replaceAll("_", " "));
				lastdesc2.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getFontSize());
				// Content longer than 80 characters is shown as it is; shorter content is replaced
				// by a purchase link.
				if(v.getContent().length()>80)lastdesc2.setText(v.getContent());
				else lastdesc2.setText(Html.fromHtml(" Per acquistare la versione completa, partire da <A HREF='market://details?id=eu.nornevio.alatino'>qui</A>"));
				lastVisitedLabel.setVisibility(View.VISIBLE);
				ultimavis.setVisibility(View.VISIBLE);

				// getDrawableId returns 0 when nothing matches, so the app icon is the fallback.
				if(Word.getDrawableId(v.getForm().toLowerCase(),getApplicationContext())>0) lastIcon.setImageResource(Word.getDrawableId(v.getForm().toLowerCase(),getApplicationContext()));
				else lastIcon.setImageResource(R.drawable.icon);
				if(database.isDatabaseOpen())database.close();
			}
		}else{
			lastVisitedLabel.setVisibility(View.GONE);
			ultimavis.setVisibility(View.GONE);
		}

	}

	// Shows the search outcome: a dialog when nothing or too much is found, otherwise the single version or the list
	static void showResults(SearchVersioneFree activity, List list, String searchedWords){
		Word found=null;
		// Sizes are compared with maxMatches, which onStart takes from settings. With 120, one
		// result opens VersioneTrovata, 2 to 120 open TroppeVersioni and 121 or more show the
		// too-many dialog.
		if(list.size()==0){
			AlertDialog.Builder builder=new AlertDialog.Builder(activity);
			builder.setMessage(activity.getResources().getString(R.string.not_found)).setCancelable(false)
					.setPositiveButton("Ok", new DialogCancelListener(activity));
			AlertDialog alert=builder.create();
			alert.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
			alert.setTitle(activity.getResources().getString(R.string.search_no_matches));
			alert.show();
		}else if(list.size()==1){
			// The loop leaves found holding the list's only element.
			Iterator iterator=list.iterator();
			while(iterator.hasNext()){
				found=(Word)iterator.next();
			}
			Intent intent=new Intent(activity, VersioneTrovata.class);
			intent.putExtra("quantity", 1);
			intent.putExtra("searchedwords", searchedWords);
			intent.putExtra("VERSIONE", found);
			activity.startActivity(intent);
		}else if(list.size()>1 && list.size()<=maxMatches){
			// Each Word goes into the Bundle under its index as a string key, and "quantity" holds
			// the count. TroppeVersioni.onCreate reads keys "0" to quantity-1 back, so both sides
			// must stay in step; for three results the keys are "0", "1" and "2".
			Bundle versioni=new Bundle();
			long index=0;
			for(Object item : list){
				versioni.putSerializable(""+index, (Word)item);
				index++;
			}
			Intent intent=new Intent(activity, TroppeVersioni.class);
			intent.putExtra("quantity", list.size());
			intent.putExtra("searchedwords", searchedWords);
			intent.putExtra("VERSIONI", versioni);
			activity.startActivity(intent);
		}else if(list.size()>maxMatches){
			AlertDialog.Builder builder=new AlertDialog.Builder(activity);
			builder.setMessage(activity.getResources().getString(R.string.search_too_much_matches)).setCancelable(false)
					.setPositiveButton("Ok", new DialogDismissListener(activity));
			builder.setIcon(android.R.drawable.ic_menu_info_details);
			AlertDialog alert=builder.create();
			alert.setTitle("Troppe Versioni Trovate");
			alert.setIcon(android.R.drawable.ic_menu_info_details);
			alert.show();
		}
		// Runs after whichever branch was taken, so the button can be used again.
		activity.searchButton.setEnabled(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// onConfigurationChanged is called only for changes the manifest declares as handled by
		// the activity, and then the layout is not recreated. So the panel is toggled here: hidden
		// in landscape or undefined orientation, shown otherwise.
		RelativeLayout panel = (RelativeLayout)findViewById(R.id.danascondere);

		if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			panel.setVisibility(RelativeLayout.GONE);
		} else	{
			panel.setVisibility(RelativeLayout.VISIBLE);
		}
	}

	
	Button searchButton;
	CheckBox singleResultBox;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try{
			setContentView(R.layout.main);
		}catch(Exception e){
			e.printStackTrace();
		}

		EulaHelper.showEulaIfNeeded(this);
		settings=new AppSettings(getApplicationContext());
		searchButton=(Button)findViewById(R.id.search);
		singleResultBox=(CheckBox)findViewById(R.id.CheckBoxSearch);

		AdRequest adRequest = new AdRequest();
		HashSet keywords = new HashSet();
		keywords.add("latino"); keywords.add("letteratura"); keywords.add("scuola"); keywords.add("matematica");
		adRequest.setKeywords(keywords);
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		LinearLayout layout = (LinearLayout)findViewById(R.id.container);
		layout.addView(adView);

		adView.loadAd(adRequest);
		
		// Shown before the loader thread starts; the true flag makes it indeterminate.
		progressDialog=ProgressDialog.show(this, "", "Inizializzazione in Corso", true);

		try{
			// The background radius is half the display width, for example 540 on a 1080 px wide
			// screen; failures are only printed.
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.container);
			GradientDrawable grad =(GradientDrawable) mainLayout.getBackground();
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 

			int width = display.getWidth(); 
			Log.d("AlaTinoFREE:SEARCH","setto gradient width "+width/2);
			grad.setDither(true);
			grad.setGradientRadius((width)/2f); 
		}catch(Exception e){
			e.printStackTrace();
		}
		// Assigned before the loader thread starts, so the static field already holds this helper
		// when the thread runs.
		database=new DatabaseHelper(getApplicationContext());
		new Thread(new DatabaseLoadTask(this)).start();

		singleResultBox.setOnCheckedChangeListener(new AlgoCheckListener(this));

		final TextView searchField= (TextView)findViewById(R.id.camporicerca);
		searchField.setImeOptions(EditorInfo.IME_ACTION_GO);
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		searchField.setOnEditorActionListener(new SearchEditorActionListener(this,imm, searchField));
		singleResultBox.setOnCheckedChangeListener(new AlgoSingleCheckListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this, searchField));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the shared static helper only if it is still open.
		if(database.isDatabaseOpen())database.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){

			// REORDER_TO_FRONT brings an existing DeclinazioneActivity forward instead of starting
			// a new one; a launch failure is printed and the item still counts as handled.
			case R.id.Declinazioni :
				Intent declinazioni=new Intent(getBaseContext(),DeclinazioneActivity.class);
				declinazioni.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				try{
					startActivity(declinazioni);
				}catch(Exception e){e.printStackTrace();};
				return true;

			case R.id.Opzioni :
				Intent prefs=new Intent(getBaseContext(),Preferences.class);
				
				startActivity(prefs);
				return true;

			// Sends the user to the home screen without finishing this activity.
			case R.id.Nascondi :
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				return true;

			// Closes the database before finishing; this case has no return, so the superclass
			// result follows.
			case R.id.Esci :
				if(database.isDatabaseOpen())database.close();
				super.finish();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onStart() {
		super.onStart();
		settings=new AppSettings(getApplicationContext());
		// A list size changed in Preferences becomes the threshold that showResults uses on the
		// next search.
		maxMatches=settings.getListSize();
		// The last visited panel is refreshed only once the authors are loaded.
		if(authors!=null)showLastVisited();
		// The checkbox mirrors the saved preference, and its label names the chosen search mode.
		singleResultBox.setChecked(settings.isCheckboxPref());
		if(singleResultBox.isChecked()) singleResultBox.setText(getResources().getString(R.string.search_algo_single));
		else singleResultBox.setText(getResources().getString(R.string.search_algo_def));
		((TextView)findViewById(R.id.ingnistruzioni)).setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getFontSize());
		// Replaces the field's reference to the banner created in onCreate.
		adView=new AdView(this,AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");
		adView.loadAd(new AdRequest());
		
	}
}
