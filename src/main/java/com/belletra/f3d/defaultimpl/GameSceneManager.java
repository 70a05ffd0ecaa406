package com.belletra.f3d.defaultimpl;

import com.belletra.f3d.components.GameScene;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.context.GameContext;

/**
 * Holds the current scene: creates, destroys and restarts it, and routes update and messages to
 * it. Runs on the GL thread, or on the main thread before rendering starts.
 */
public class GameSceneManager {
	private final SceneFactory mSceneFactory;
	private GameContext mGameContext;
	private GameScene mScene;

	public GameSceneManager(SceneFactory sceneFactory) {
		mSceneFactory = sceneFactory;
	}

	public void setGameContext(GameContext gameContext) {
		mGameContext = gameContext;
	}

	/**
	 * Replaces the current scene, destroying it first, with a new one from the factory.
	 */
	public synchronized void createScene() {
		destroyScene();
		mScene = mSceneFactory.createScene(mGameContext);
	}

	public synchronized void destroyScene() {
		if (mScene != null) {
			mScene.destroy();
			mScene = null;
		}
	}

	public synchronized void restartScene() {
		createScene();
	}

	public synchronized void update(long dtms) {
		if (mScene != null) {
			mScene.update(dtms);
		}
	}

	public synchronized void handleMessage(int what, Object[] data) {
		if (mScene != null) {
			mScene.handleMessage(what, data);
		}
	}
}
