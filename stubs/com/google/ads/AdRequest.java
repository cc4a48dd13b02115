/*
 * Stand-in for the ad library's AdRequest (the library is served by no registry). The keywords that
 * the app passes are taken and dropped; no ad is ever requested.
 */
package com.google.ads;

import java.util.Set;

public class AdRequest {

	public void setKeywords(Set keywords) {
	}
}
