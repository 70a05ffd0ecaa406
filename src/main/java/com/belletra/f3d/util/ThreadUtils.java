package com.belletra.f3d.util;

/**
 * Thread helpers.
 */
public final class ThreadUtils {
	private ThreadUtils() {
	}

	/**
	 * Sleeps; an interrupt ends the sleep early and keeps the thread's interrupt flag.
	 */
	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
