package com.belletra.f3d.util;

import android.os.Handler;

/**
 * Global helpers of the running game.
 */
public final class WooUtils {
	/**
	 * The game's main thread handler; null when no game runs.
	 */
	public static Handler mainThreadHandler;

	private WooUtils() {
	}

	public static void init(Handler handler) {
		mainThreadHandler = handler;
	}

	public static void clearAll() {
		mainThreadHandler = null;
	}
}
