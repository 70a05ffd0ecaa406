package com.belletra.f3d.components;

import com.belletra.f3d.context.GameContext;

/**
 * Hands messages to the current scene on the GL thread.
 */
public class GameHandler {
	private final GameContext mGameContext;

	public GameHandler(GameContext gameContext) {
		mGameContext = gameContext;
	}

	/**
	 * @param data
	 *            may be null
	 */
	public void sendMessage(final int what, final Object... data) {
		mGameContext.getGameView().queueEvent(new Runnable() {
			@Override
			public void run() {
				mGameContext.getSceneManager().handleMessage(what, data);
			}
		});
	}

	/**
	 * Destroys the current scene and creates it again from the SceneFactory.
	 */
	public void restartCurrentScene() {
		mGameContext.getGameView().queueEvent(new Runnable() {
			@Override
			public void run() {
				mGameContext.getSceneManager().restartScene();
			}
		});
	}
}
