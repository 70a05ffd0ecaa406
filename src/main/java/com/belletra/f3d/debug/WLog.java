/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package com.belletra.f3d.debug;

import android.util.Log;

/**
 * The framework's log.
 */
public final class WLog {
	private static final String TAG = "WLog";

	private WLog() {
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
