package com.belletra.f3d.platform;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The device's screen, read when a game is built.
 */
public final class PlatformInfo {
	private static PlatformInfo sInstance;

	private final int mScreenWidth;
	private final int mScreenHeight;

	private PlatformInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
	}

	/**
	 * Reads the screen again on every call.
	 */
	public static void createSingleton(Context context) {
		sInstance = new PlatformInfo(context);
	}
}
