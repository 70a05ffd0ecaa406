package com.belletra.f3d.components;

/**
 * A scene of the game. All its methods run on the GL thread.
 */
public interface GameScene {
	/**
	 * @param dtms
	 *            the frame time in ms
	 */
	void update(long dtms);

	/**
	 * @param data
	 *            may be null
	 */
	void handleMessage(int what, Object[] data);

	void destroy();
}
