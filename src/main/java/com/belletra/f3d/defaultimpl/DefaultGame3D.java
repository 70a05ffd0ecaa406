/*
 * Exposes a built game to its host by delegating to the context and components. The state comes
 * from the controller, the listener goes to the renderer, and the view comes from the components.
 * preload runs the optional preloader; only after it finishes does it create the first scene and
 * tell the caller. The constructor makes one GameHandler over the same context.
 */
package com.belletra.f3d.defaultimpl;

import android.opengl.GLSurfaceView;

import com.belletra.f3d.components.GameComponents;
import com.belletra.f3d.components.GameHandler;
import com.belletra.f3d.components.Preloader;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.framework.Game3D;
import com.belletra.f3d.framework.GameStateListener;

/**
 * The game built by GameFactory from its context and components.
 */
public class DefaultGame3D implements Game3D {
	private final GameContext mGameContext;
	private final GameComponents mGameComponents;
	private final GameHandler mGameHandler;

	public DefaultGame3D(GameContext gameContext, GameComponents gameComponents) {
		mGameContext = gameContext;
		mGameComponents = gameComponents;
		// One handler for the game's whole life; it posts to the view's GL queue, so sendMessage
		// needs the view set in the context.
		mGameHandler = new GameHandler(gameContext);
	}

	@Override
	public void setGameStateListener(GameStateListener listener) {
		mGameContext.getGameRenderer().setGameStateListener(listener);
	}

	@Override
	public GameController.GameState getGameState() {
		return mGameContext.getGameController().getGameState();
	}

	@Override
	public GameContext getGameContext() {
		return mGameContext;
	}

	@Override
	public GameHandler getGameHandler() {
		return mGameHandler;
	}

	@Override
	public GLSurfaceView getView() {
		return mGameComponents.getGameView();
	}

	@Override
	public void preload(final Preloader.PreloadListener listener) {
		Preloader preloader = mGameComponents.getPreloader();
		// With no preloader, the scene is created at once on the calling thread.
		if (preloader == null) {
			startScene(listener);
		} else {
			preloader.preload(mGameContext, new Preloader.PreloadListener() {
				@Override
				public void onFinished() {
					startScene(listener);
				}
			});
		}
	}

	/**
	 * Creates the first scene before the view is attached, so before rendering starts.
	 */
	private void startScene(Preloader.PreloadListener listener) {
		WLog.d("GameSceneManager: create scene");
		mGameContext.getSceneManager().createScene();
		listener.onFinished();
	}
}
