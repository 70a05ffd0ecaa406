package com.belletra.f3d.debug;

import android.util.Log;

/**
 * A tagged log that can be switched off.
 */
public final class ZLog {
	private static boolean sEnable = true;

	private ZLog() {
	}

	public static void enable() {
		sEnable = true;
	}

	public static void disable() {
		sEnable = false;
	}

	public static void d(String tag, String msg) {
		if (sEnable) {
			Log.d(tag, msg);
		}
	}
}
