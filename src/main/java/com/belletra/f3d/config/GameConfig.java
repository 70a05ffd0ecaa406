package com.belletra.f3d.config;

import android.content.Context;

/**
 * A game's configuration, applied first when the game is built.
 */
public abstract class GameConfig {
	/**
	 * Called first when the game is built; may set Config3D.debug.
	 */
	public abstract void config(Context context);

	/**
	 * Whether touches drag the game window; no by default.
	 */
	public boolean canWindowMove() {
		return false;
	}
}
