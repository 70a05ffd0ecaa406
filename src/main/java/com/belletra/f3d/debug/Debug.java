/*
 * Static assertion helpers that throw AssertionError whether or not JVM assertions are on, plus a
 * tag-keyed stopwatch that reports to WLog.
 */
package com.belletra.f3d.debug;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Assertions and simple timing. A failed assertion throws AssertionError.
 */
public final class Debug {
	/**
	 * Start times by tag, in uptime ms; every access locks the map because any thread may time.
	 */
	private static final Map<String, Long> sProfiling = new HashMap<String, Long>();

	private Debug() {
	}

	public static void assertTrue(boolean condition) {
		if (!condition) {
			throw new AssertionError("assertion failed");
		}
	}

	public static void assertNotNull(Object object) {
		if (object == null) {
			throw new AssertionError("object is null");
		}
	}

	public static void startProfiling(String tag) {
		synchronized (sProfiling) {
			sProfiling.put(tag, SystemClock.uptimeMillis());
		}
	}

	/**
	 * Logs the ms since startProfiling with the same tag.
	 */
	public static void endProfiling(String tag) {
		Long start;
		synchronized (sProfiling) {
			// Removing the start makes each start count once; a second end, or an end without a
			// start, logs nothing.
			start = sProfiling.remove(tag);
		}
		if (start != null) {
			WLog.d("profiling " + tag + ": " + (SystemClock.uptimeMillis() - start) + " ms");
		}
	}
}
