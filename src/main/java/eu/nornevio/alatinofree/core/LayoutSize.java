package eu.nornevio.alatinofree.core;

import android.view.View;
import android.widget.TableRow;

/**
 * Enumeratore per la gestione del layout.
 * 
 */
public enum LayoutSize {

	/** Adatta il widget alla dimensione del widget padre. */
	WidthFill_HeightFill(),
	/** Adatta il widget al conetenuto da visualizzare. */
	WidthWrap_HeightWrap(),
	/** Adatta parte del widget al conetenuto da visualizzare. */
	WidthWrap_HeightFill(),
	/** Adatta parte del widget al conetenuto da visualizzare. */
	WidthFill_HeightWrap();

	/**
	 * Applica le caratteristiche di layout al widget.
	 * 
	 * @param widget
	 *            Widget su cui applicare il layout.
	 */
	public final void applyLayoutParams(final View widget) {
		// Always builds TableRow.LayoutParams, so these values suit widgets that are placed inside
		// a TableRow.
		switch (this) {
		case WidthFill_HeightFill:
			widget.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT));
			break;
		case WidthWrap_HeightWrap:
			widget.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
			break;
		case WidthWrap_HeightFill:
			widget.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.FILL_PARENT));
			break;
		case WidthFill_HeightWrap:
			widget.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
			break;
		// Unreachable with the four constants. A constant added without its own case leaves the
		// widget's layout params unchanged.
		default:
			break;
		}
	}

}
