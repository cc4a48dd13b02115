/*
 * Feeds an array of Word results to a list, one row per entry. getView inflates a row only when no
 * recycled view is given and caches its views in a VersioneViewHolder tag. It then binds the short
 * name and lemma, the meaning text, the font size from TroppeVersioni's settings and an author
 * icon. The holder also keeps the Word, which TroppeVersioniClickListener reads on a tap.
 */
package eu.nornevio.alatinofree;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.nornevio.data.Word;

public final class VersioniAdapter extends BaseAdapter {

	public VersioniAdapter(TroppeVersioni troppeversioni, Context context, Word versions[]) {
		
		this.troppeVersioni=troppeversioni;
		
		this.context=context;
		
		this.inflater = LayoutInflater.from(context);
		versioni=versions;
		
	}

	public final int getCount() {
		// The row count equals the array length; an empty array gives an empty list.
		return versioni.length;
	}

	public final Object getItem(int position) {
		return versioni[position];
	}

	public final long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the array is unchanged.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup group) {
		VersioneViewHolder versioneviewholder;
		
		// A null convertView means there is no row to reuse; otherwise the holder saved in its tag
		// is reused, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview, null);
			versioneviewholder = new VersioneViewHolder();
			versioneviewholder.titleView = (TextView) convertView.findViewById(R.id.TextView01);
			versioneviewholder.subtitleView = (TextView) convertView.findViewById(R.id.TextView02);
			versioneviewholder.iconView = (ImageView) convertView.findViewById(R.id.author_icon);
		
			convertView.setTag(versioneviewholder);
		}else {
			versioneviewholder = (VersioneViewHolder) convertView.getTag();
	
		}
		// The title reads as the short name, a spaced dash, then the display lemma.
		versioneviewholder.titleView.setText(versioni[position].getShortName() + " - " + versioni[position].getDisplayLemma());
		// Font size is set on every bind, so a settings change also shows on recycled rows.
		versioneviewholder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.troppeVersioni.settings.getFontSize());
    	versioneviewholder.subtitleView.setText(versioni[position].getMeaning());
    	
    	// The icon resource is looked up by the lowercased form; a result of 0 or less falls back
    	// to the generic versioni_varie image, which also replaces an icon left on a recycled row.
    	if (Word.getDrawableId(versioni[position].getForm().toLowerCase(), this.context)>0) versioneviewholder.iconView.setImageResource(Word.getDrawableId(versioni[position].getForm().toLowerCase(), this.context));
    	else versioneviewholder.iconView.setImageResource(R.drawable.versioni_varie);
		
    	// Stored on every bind, so a recycled row carries the Word it now shows, not the one it
    	// held before.
    	versioneviewholder.versione=versioni[position];
		return convertView;
	}
	
	final TroppeVersioni troppeVersioni;
	private LayoutInflater inflater;
	Word versioni[];
	private Context context;
}
