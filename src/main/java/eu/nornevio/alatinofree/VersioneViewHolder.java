/*
 * Holds the views of one result row and the Word it shows; it is kept as the row view's tag.
 */
package eu.nornevio.alatinofree;

import android.widget.ImageView;
import android.widget.TextView;

import eu.nornevio.data.Word;

final class VersioneViewHolder {
	
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
    Word versione;
}
