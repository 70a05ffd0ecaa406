/*
 * A plain holder of one game's shared parts: configuration, Android context, touch state, jPCT
 * world, view, scene manager, controller, renderer and window controller. Each part has a setter
 * for whoever builds the game. Every part except the touch data also has a getter, so other
 * classes reach each other through this one object. A getter returns null until its setter has
 * run.
 */
package com.belletra.f3d.context;

import android.content.Context;

import com.belletra.f3d.components.GameRenderer;
import com.belletra.f3d.components.GameView;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.defaultimpl.GameSceneManager;
import com.belletra.f3d.util.TouchData;
import com.belletra.f3d.util.WindowController;
import com.threed.jpct.World;

/**
 * Holds the parts of one game; filled by GameFactory.inject.
 */
public class GameContext {
	private GameConfig mGameConfig;
	private Context mContext;
	private TouchData mTouchData;
	/**
	 * The jPCT world that DefaultGameRenderer renders and draws on every frame that has a surface,
	 * so it must be set before that first frame.
	 */
	private World mWorld;
	private GameView mGameView;
	private GameSceneManager mSceneManager;
	/**
	 * Kept apart from the renderer slot: DefaultGame3D reads the state through this controller but
	 * hands the state listener to the renderer.
	 */
	private GameController mGameController;
	private GameRenderer mGameRenderer;
	private WindowController mWindowController;

	public GameConfig getGameConfig() {
		return mGameConfig;
	}

	public void setGameConfig(GameConfig gameConfig) {
		mGameConfig = gameConfig;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setTouchData(TouchData touchData) {
		mTouchData = touchData;
	}

	public World getWorld() {
		return mWorld;
	}

	public void setWorld(World world) {
		mWorld = world;
	}

	public GameView getGameView() {
		return mGameView;
	}

	public void setGameView(GameView gameView) {
		mGameView = gameView;
	}

	public GameSceneManager getSceneManager() {
		return mSceneManager;
	}

	public void setSceneManager(GameSceneManager sceneManager) {
		mSceneManager = sceneManager;
	}

	public GameController getGameController() {
		return mGameController;
	}

	public void setGameController(GameController gameController) {
		mGameController = gameController;
	}

	public GameRenderer getGameRenderer() {
		return mGameRenderer;
	}

	public void setGameRenderer(GameRenderer gameRenderer) {
		mGameRenderer = gameRenderer;
	}

	public WindowController getWindowController() {
		return mWindowController;
	}

	public void setWindowController(WindowController windowController) {
		mWindowController = windowController;
	}
}
