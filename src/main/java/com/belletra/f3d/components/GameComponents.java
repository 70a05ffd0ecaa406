package com.belletra.f3d.components;

import android.opengl.GLSurfaceView;

import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.defaultimpl.GameSceneManager;

/**
 * Makes the parts of a game. construct() must run before any getter.
 */
public interface GameComponents {
	void construct();

	void setGameContext(GameContext gameContext);

	void config(GameConfig gameConfig);

	GLSurfaceView getGameView();

	GameRenderer getGameRenderer();

	GameSceneManager getSceneManager();

	/**
	 * May be null: the game starts without preloading.
	 */
	Preloader getPreloader();
}
