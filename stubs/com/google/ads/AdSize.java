/*
 * Stand-in for the ad library's AdSize (the library is served by no registry): the one banner size
 * that the app asks for.
 */
package com.google.ads;

public final class AdSize {
	/**
	 * Carries no width or height, unlike the library's BANNER, which is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}
