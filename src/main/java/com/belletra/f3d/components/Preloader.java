package com.belletra.f3d.components;

import com.belletra.f3d.context.GameContext;

/**
 * Loads the scene's resources before the scene is created.
 */
public abstract class Preloader {
	public interface PreloadListener {
		void onFinished();
	}

	/**
	 * Called on the main thread. Calls listener.onFinished() on the main thread when done.
	 */
	public abstract void preload(GameContext gameContext, PreloadListener listener);
}
