/*
 * When a declension is picked, stores the matching declinazioni_val entry on the activity, redraws
 * the table with the current gender, and then rebuilds the gender spinner's adapter for that
 * declension.
 */
package eu.nornevio.alatinofree;

import android.view.View;
import android.widget.AdapterView;

final class DeclinazioneValListener implements AdapterView.OnItemSelectedListener {
	
	DeclinazioneValListener(DeclinazioneActivity declinazioneactivity) {
		this.activity = declinazioneactivity;
	}
	
	public final void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
		
		// Position indexes declinazioni_val, so the spinner items and that array must share their
		// order.
		this.activity.declension=this.activity.getResources().getStringArray(R.array.declinazioni_val)[position];
		
		this.activity.showDeclension(this.activity.gender,this.activity.declension);
		// This runs after showDeclension, so the table is drawn with the gender held before the
		// gender spinner is rebuilt.
		this.activity.updateGenderAdapter(this.activity.genderSpinner,this.activity.declension);
		
	}
	
	public final void onNothingSelected(AdapterView<?> adapterview) {
		
	}
	final DeclinazioneActivity activity;
	

}
