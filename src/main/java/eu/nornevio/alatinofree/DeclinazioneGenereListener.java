/*
 * When a gender is picked in the spinner, reads the matching entry of the generi array by
 * position, stores it on the activity, and redraws the table for that gender and the current
 * declension.
 */
package eu.nornevio.alatinofree;

import android.view.View;
import android.widget.AdapterView;

final class DeclinazioneGenereListener implements AdapterView.OnItemSelectedListener {
	
	DeclinazioneGenereListener(DeclinazioneActivity declinazioneactivity) {
		this.activity = declinazioneactivity;
	}
	
	public final void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
		
		// Position indexes the resource array, so the spinner's entries must be in the same order
		// as generi.
		this.activity.gender=this.activity.getResources().getStringArray(R.array.generi)[position];
		
		this.activity.showDeclension(this.activity.gender,this.activity.declension);
		
	}
	
	public final void onNothingSelected(AdapterView<?> adapterview) {
		
	}
	final DeclinazioneActivity activity;

}
