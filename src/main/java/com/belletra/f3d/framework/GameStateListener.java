package com.belletra.f3d.framework;

/**
 * Told about the game's state changes.
 */
public interface GameStateListener {
	/**
	 * Called on the GL thread once the first frame is drawn.
	 */
	void onDrawFirstFrame();
}
