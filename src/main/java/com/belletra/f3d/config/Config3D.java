package com.belletra.f3d.config;

/**
 * Framework switches.
 */
public final class Config3D {
	/**
	 * Debug logging (ZLog) on or off; read after GameConfig.config.
	 */
	public static boolean debug = false;

	private Config3D() {
	}
}
