package com.belletra.f3d.framework;

import android.opengl.GLSurfaceView;

import com.belletra.f3d.components.GameHandler;
import com.belletra.f3d.components.Preloader;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;

/**
 * A built game.
 */
public interface Game3D {
	void setGameStateListener(GameStateListener listener);

	GameController.GameState getGameState();

	GameContext getGameContext();

	GameHandler getGameHandler();

	GLSurfaceView getView();

	/**
	 * Runs the preloader (if any), creates the first scene, then calls listener.onFinished() on the
	 * main thread.
	 */
	void preload(Preloader.PreloadListener listener);
}
