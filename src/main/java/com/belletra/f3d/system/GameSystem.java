package com.belletra.f3d.system;

import com.belletra.f3d.context.GameContext;

/**
 * A part of the game logic, updated every frame on the GL thread while enabled.
 */
public abstract class GameSystem {
	private GameContext mGameContext;
	private boolean mEnable = true;

	public GameSystem(GameContext gameContext) {
		mGameContext = gameContext;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	public void onDestroy() {
		mEnable = false;
	}

	/**
	 * Back to the start of a race. Does not change the enabled state.
	 */
	public void reset() {
	}

	/**
	 * @param dtms
	 *            the frame time in ms
	 */
	public void update(long dtms) {
	}

	public void enable() {
		mEnable = true;
	}

	public void disable() {
		mEnable = false;
	}

	public boolean isEnable() {
		return mEnable;
	}
}
