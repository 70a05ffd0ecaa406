package com.belletra.f3d.defaultimpl;

import android.opengl.GLSurfaceView;

import com.belletra.f3d.components.GameComponents;
import com.belletra.f3d.components.GameRenderer;
import com.belletra.f3d.components.GameView;
import com.belletra.f3d.components.Preloader;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.components.SceneSwitcher;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameContext;

/**
 * The default parts: a GameView, a DefaultGameRenderer and a GameSceneManager over the given
 * SceneFactory. The preloader and the switcher may be null; a game of one scene switches nothing,
 * so the switcher is not used.
 */
public class DefaultGameComponets implements GameComponents {
	private final Preloader mPreloader;
	private final SceneFactory mSceneFactory;

	private GameSceneManager mSceneManager;
	private DefaultGameRenderer mRenderer;
	private GameView mGameView;

	public DefaultGameComponets(Preloader preloader, SceneFactory sceneFactory,
			SceneSwitcher sceneSwitcher) {
		mPreloader = preloader;
		mSceneFactory = sceneFactory;
	}

	@Override
	public void construct() {
		mSceneManager = new GameSceneManager(mSceneFactory);
		mRenderer = new DefaultGameRenderer(mSceneManager);
	}

	@Override
	public void setGameContext(GameContext gameContext) {
		mSceneManager.setGameContext(gameContext);
		mRenderer.setGameContext(gameContext);
		mGameView = new GameView(gameContext.getContext());
	}

	/**
	 * Sets up the view before its renderer: OpenGL ES 2.0, which the jPCT shaders need.
	 */
	@Override
	public void config(GameConfig gameConfig) {
		mGameView.setEGLContextClientVersion(2);
	}

	@Override
	public GLSurfaceView getGameView() {
		return mGameView;
	}

	@Override
	public GameRenderer getGameRenderer() {
		return mRenderer;
	}

	@Override
	public GameSceneManager getSceneManager() {
		return mSceneManager;
	}

	@Override
	public Preloader getPreloader() {
		return mPreloader;
	}
}
