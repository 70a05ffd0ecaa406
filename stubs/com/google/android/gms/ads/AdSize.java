// Stand-in for Google Mobile Ads' AdSize: an ad's size in dp.
package com.google.android.gms.ads;

public class AdSize {
	/** The 320x50 banner. */
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int mWidth;
	private final int mHeight;

	private AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
