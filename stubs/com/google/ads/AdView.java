/*
 * Stand-in for the ad library's AdView (the library is served by no registry): an empty layout
 * that the screens can add and ask to load. It shows nothing and reaches no ad server.
 */
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	/**
	 * The size and unit id are ignored, unlike the library's AdView, which sizes itself to the
	 * AdSize and loads ads for that unit.
	 */
	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
