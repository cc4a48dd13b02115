/*
 * Shows one found version: its title, author name and image, a banner ad, and an expandable list
 * with two groups, the translation and the Latin text. onCreate reads the Word and the search
 * words from the intent extras and wires the views. onStart rebuilds the list data each time the
 * screen becomes visible and saves the version id as lastVisited. Content shorter than 80
 * characters marks a free-version entry; the translation group then holds a purchase message and
 * no context menu is registered. The menus open preferences, author info and declension tables.
 */
package eu.nornevio.alatinofree;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import eu.nornevio.alatinofree.core.AppSettings;
import eu.nornevio.alatinofree.core.SearchResultsAdapter;
import eu.nornevio.data.Word;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class VersioneTrovata extends ExpandableListActivity {

	/**
	 * Set from the "VERSIONE" extra in onCreate; AuthorClickListener and
	 * VersioneDialogVisitListener also read it.
	 */
	Word versione;
	private ClipboardManager clipboard;
	private AdView adView;
	/**
	 * Static, so every instance passes the value set by the last created instance to its adapter
	 * in onStart.
	 */
	private static String searchedWords="";
	private SearchResultsAdapter listAdapter;
	/**
	 * Rebuilt in each onStart from the application context.
	 */
	AppSettings settings;
	
	/**
	 * Caricamento dinamico della drawable. Utilizzato per il carico della
	 * foto dell'autore. Il nome della risorsa è legato stabilito dall'autore.
	 * @param resourceName Nome della risorsa
	 * @return resid Integer ID della risorsa
	 */
	private int getDrawableId(String resourceName) {
        // getIdentifier returns 0 when no drawable has that name, so callers test for a positive
        // id. Resource names hold no spaces, so spaces become underscores.
        return getResources().getIdentifier(resourceName.replaceAll(" ", "_"), "drawable", getPackageName());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	public void onContentChanged() {
		super.onContentChanged();

		Log.d("aLatino:Mostra_versione", "onContentChanged");
	}


	@Override
    public boolean onContextItemSelected(MenuItem item) {
		// Starts true so handled items report the event consumed; the default branch replaces it
		// with the superclass result.
		boolean retvalue=true; 
        switch (item.getItemId()) {
        // Copies the full translation text; this item is reachable only when the context menu was
        // registered, that is, when the content has at least 80 characters.
        case R.id.copiatesto:
            this.clipboard.setText(versione.getContent());
            Toast.makeText(VersioneTrovata.this, getResources().getString(R.string.traduzione_copy), Toast.LENGTH_LONG).show();
            break;
        // The back key cannot dismiss this dialog; it closes through OK, which cancels it, or
        // Visita, which opens the source URL.
        case R.id.credits:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
            .setMessage(getResources().getString(R.string.traduzione_credits)+versione.getUrl())
            .setCancelable(false)
            .setPositiveButton("OK",new VersioneDialogCancelListener(this))
            .setNegativeButton("Visita",new VersioneDialogVisitListener(this));
            AlertDialog credits= builder.create();
            credits.setTitle(versione.getLemma());
            credits.show();
            // prosegue nel caso di default
        default:
            // With no break, the credits case also reaches this line after showing the dialog, so
            // its return value comes from the superclass too.
            retvalue= super.onContextItemSelected(item);
            break;
        }
        return retvalue;
    }
	

	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rispostaita);
         
        // Create an ad.
        AdRequest adRequest = new AdRequest();
        // These keywords are sent with the ad request to target the banner.
        Set<String> adKeywords = new HashSet<String>();
		adKeywords.add("latino");
		adKeywords.add("letteratura");
		adKeywords.add("scuola");
		adKeywords.add("matematica");
        
		adRequest.setKeywords(adKeywords);
        
      
        // Create the adView
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        adView.setGravity(Gravity.BOTTOM);
        
        // This container later gets its background gradient set; addView appends the ad view as
        // its last child.
        final LinearLayout adLayout =(LinearLayout) findViewById(R.id.containervers);

        //Put view inside respective container
        adLayout.addView(adView);
        
        
        // Initiate a generic request to load it with an ad
        adView.loadAd(adRequest);  
        
       // The copy context item uses this text ClipboardManager.
       this.clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
       
        
        /* Get the Bundle */
       Bundle bundle = this.getIntent().getExtras();
      
        // getString gives null when the extra is absent, as when VersioneClickListener opens this
        // screen; the value goes on to the list adapter.
        VersioneTrovata.searchedWords=bundle.getString("searchedwords");
       
       // An assert statement is checked only when assertions are enabled for the runtime.
       this.versione=(Word) bundle.get("VERSIONE");
       assert (versione != null) : "Versione nulla";
       
       
       try{ 
	       /* Gradiente di sfondo */
		   LinearLayout layoutbg = (LinearLayout) findViewById(R.id.containervers);
		   // The cast holds only if the layout's background is a GradientDrawable; any exception
		   // in this block is printed, and the screen goes on without the gradient setup.
		   GradientDrawable backgroundGradient = (GradientDrawable)layoutbg.getBackground();
		   
		   /* Recupero le dimensioni del display per imposttare il gradiente */
		   WindowManager display = (WindowManager) getSystemService(WINDOW_SERVICE);
		   int width= display.getDefaultDisplay().getWidth();
		   
		   backgroundGradient.setDither(true);
		   // The radius is half the display width in pixels, for example 240 on a 480-pixel-wide
		   // screen.
		   backgroundGradient.setGradientRadius(width/2);
	   }catch(Exception e){
		   e.printStackTrace();
	   }
       /* imposto l'imagine */
       
       
       ImageView icon=(ImageView) findViewById(R.id.author_image);
       icon.setClickable(true);
       icon.setOnClickListener(new AuthorClickListener(this));
       // The author image resource is named after the lowercased form with spaces replaced by
       // underscores; for example, a form "Ab Cd" looks up "ab_cd". An id of 0 means no such
       // drawable, and the layout's image is kept.
       if (getDrawableId(versione.getForm().toLowerCase())>0) icon.setImageResource(getDrawableId(versione.getForm().toLowerCase()));
       
       TextView versionetitle=(TextView)findViewById(R.id.TextViewTitolo);
       // Underscores in the lemma and the form are shown as spaces.
       versionetitle.setText(versione.getLemma().replaceAll("_", " "));
       
       TextView autoretitle=(TextView)findViewById(R.id.TextViewAutore);
       autoretitle.setText(versione.getForm().replaceAll("_", " "));
       
       
		// Only entries whose content has 80 characters or more get the copy and credits context
		// menu on the list.
		ExpandableListView expView = getExpandableListView();
       /* Aggiungiamo il context menu per la traduzione e solo nel caso dalla
        * versione gratuita sia stata caricata una traduzione.
        */
		if (versione.getContent().length()>=80)	this.registerForContextMenu(expView);
		
	}
    
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
       // Both context items come from versione_ctxmenu.
       this.getMenuInflater().inflate(R.menu.versione_ctxmenu, menu);
    }

    
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.versione_menu, menu);
		
		return true;

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so the handled items report the event consumed.
		boolean returnvalue=true;
		Log.d("aLatino:Mostra_versione", "onChildClick: "+item.getItemId());
		Intent i;
			switch(item.getItemId()){
			case R.id.Nascondi:
				// Nascondi sends the user to the home screen, leaving this activity in the
				// background, and still hands the item to the superclass.
				i = new Intent(Intent.ACTION_MAIN);
			    i.addCategory(Intent.CATEGORY_HOME);
			    this.startActivity(i);
				returnvalue=super.onOptionsItemSelected(item);
				break;
			case R.id.Opzioni:
				// Preferences is started from the base context.
				i = new Intent(getBaseContext(),Preferences.class);
				this.startActivity(i);
				break;
			
			case R.id.InfoAutore:
				
				Toast progressinfo=Toast.makeText(this, this.getResources().getString(R.string.autore_init_progress), Toast.LENGTH_SHORT);
				progressinfo.setGravity(Gravity.CENTER,0,0);
				progressinfo.show();
				
				// Uses the same key and progress toast as AuthorClickListener, so the author
				// screen gets the current Word either way.
				i = new Intent(this,InfoAutore.class);
				i.putExtra("VERSIONE", versione);
				
				startActivity(i);
				break;
				
			case R.id.Declinazioni:
				// REORDER_TO_FRONT brings an existing DeclinazioneActivity forward instead of
				// stacking a new one; a failing start is printed and ignored.
				i = new Intent(getBaseContext(),DeclinazioneActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				
				try{
					startActivity(i);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				break;
			
			default:
				returnvalue=super.onOptionsItemSelected(item);
			}
		return returnvalue;
	}

	
    @Override 
    protected void onStart() {
    	super.onStart();
    	
    	/* Preferenze */
        settings=new AppSettings(getApplicationContext());
    	// Group order fixes child order: index 0 is the translation and index 1 the Latin text, so
    	// groups and children must be added in the same sequence.
    	ArrayList<String> groups = new ArrayList<String>();
    	groups.add(this.getResources().getString(R.string.traduzione));
    	groups.add(this.getResources().getString(R.string.versione_latina));
    	ArrayList<String> traduzione ;
    	
    	
        ArrayList<ArrayList<String>> children = new ArrayList<ArrayList<String>>();
		ArrayList<String> latinText; 
		
		traduzione=new ArrayList<String>();

		/* Controllo versione full */
		if (this.versione.getContent().length()<80){
			// Content shorter than 80 characters counts as lacking the translation; for example, a
			// 79-character content shows this purchase message with an HTML store link instead.
			traduzione.add("La versione gratuita non include la traduzione di questo brano. Per acquistare la versione completa, partire da <A HREF='market://details?id=eu.nornevio.alatino'>qui</A>");
		}
		else{
			traduzione.add(versione.getContent());
		}
		
		children.add(traduzione);
		
		latinText=new ArrayList<String>();
		// The Latin text is followed by the form on its own line, between dashes.
		latinText.add(versione.getMeaning()+"\n-"+versione.getForm()+"-");
		children.add(latinText);
		
		// DatabaseLoadTask reads this same preference file and clears lastVisited when it creates
		// the database again.
		SharedPreferences preferences = this.getSharedPreferences("personalizzatiSecondaPersonaSingolare", MODE_PRIVATE);
		// commit writes synchronously, so the id is saved before the adapter is built.
		SharedPreferences.Editor editor=preferences.edit();
		editor.putLong("lastVisited", versione.getId());
		editor.commit();
		
		
		// searchedWords and the ad view go to the adapter along with the group and child lists; a
		// new adapter is built on every onStart.
		this.listAdapter = new SearchResultsAdapter(this,groups,children,VersioneTrovata.searchedWords,adView);
		/* Imposto l'adapter personalizzato */
		this.setListAdapter(listAdapter);
    	
    }

}
