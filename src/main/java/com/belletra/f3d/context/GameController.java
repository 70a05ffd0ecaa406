package com.belletra.f3d.context;

/**
 * Controls the game's run state. The suffixes name the calling thread.
 */
public interface GameController {
	enum GameState {
		RUNNING, PAUSE, DESTROY
	}

	interface DestroyListener {
		/**
		 * Called on the GL thread once the scene is destroyed.
		 */
		void onDestroy();
	}

	GameState getGameState();

	/**
	 * Pauses the logic; only from RUNNING.
	 */
	void pauseGameInMainThread();

	/**
	 * Resumes the logic and rendering; only from PAUSE.
	 */
	void resumeGameInMainThread();

	/**
	 * Asks for frames again while the logic stays paused.
	 */
	void resumeGameRender();

	/**
	 * Pauses the logic from the GL thread; only from RUNNING.
	 */
	void pauseGameInGLThread();

	/**
	 * Destroys the scene on the GL thread, then calls the listener there.
	 */
	void destroyInMainThread(DestroyListener listener);
}
