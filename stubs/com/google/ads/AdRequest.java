/*
 * Stand-in for the ad library's AdRequest (the library is served by no registry). It only keeps
 * the keywords that the app passes; no ad is ever requested.
 */
package com.google.ads;

import java.util.Set;

public class AdRequest {
	private Set keywords;

	public void setKeywords(Set keywords) {
		this.keywords = keywords;
	}
}
