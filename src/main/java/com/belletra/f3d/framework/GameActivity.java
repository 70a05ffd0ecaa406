/*
 * Connects an Android activity to a Game3D built by GameFactory: onCreate optionally switches to
 * full screen, builds the game with a main-thread Handler and registers itself as the state
 * listener. Subclasses supply the config, name and scene factory and call startGame to preload;
 * the game view is attached to the layout only when preloading finishes. Pause and resume are
 * passed to the game controller according to the current game state, and finish tears the game
 * down once.
 */
package com.belletra.f3d.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belletra.f3d.R;
import com.belletra.f3d.components.GameComponents;
import com.belletra.f3d.components.Preloader;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.components.SceneSwitcher;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.defaultimpl.DefaultGameComponets;

/**
 * 游戏中继Activity， 封装了跟游戏框架相关的代码
 * 
 */
public abstract class GameActivity extends Activity implements GameStateListener {

	private Game3D mGame;
	private Handler mHandler;

	@Override
	public final void finish() {
		if (mGame != null) {
			onGameDestroy();
			GameFactory.clear(getGameName());
			mGame = null;
		}
		super.finish();
	}

	@Override
	public void onDrawFirstFrame() {
	}

	protected final Game3D getGame() {
		return mGame;
	}

	/**
	 * 获得预加载器
	 */
	protected Preloader getGamePreloader() {
		return null;
	}

	protected final Handler getMessageHandler() {
		return mHandler;
	}

	/**
	 * Default null, passed unchanged into DefaultGameComponets like getGamePreloader; override to
	 * supply one.
	 */
	protected SceneSwitcher getSceneSwitcher() {
		return null;
	}

	protected boolean isFullScreen() {
		return true;
	}

	/**
	 * 将游戏GameView附加上Activity中
	 */
	protected void onAttachGameView(GLSurfaceView gameView) {
		// Called from the preload callback, so setContentView happens well after the window
		// feature request in onCreate.
		setContentView(R.layout.woo3d_framework_game_activity);
		ViewGroup layout = (ViewGroup) findViewById(R.id.woo3d_main);
		layout.addView(gameView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before buildGame and before any setContentView, since Android accepts
		// requestWindowFeature only before content is added.
		if (isFullScreen()) {
			setFullScreen();
		}
		buildGame();
		mGame.setGameStateListener(this);
	}

	@Override
	protected void onDestroy() {
		WLog.d("game activity on destroy!");
		super.onDestroy();
	}

	/**
	 * 游戏退出时调用
	 */
	protected void onGameDestroy() {
	}

	/**
	 * 游戏暂停时调用
	 */
	protected void onGamePause() {
		// Only a running game is paused; any other state is left unchanged.
		if (mGame.getGameState() == GameController.GameState.RUNNING) {
			mGame.getGameContext().getGameController().pauseGameInMainThread();
		}
	}

	/**
	 * 游戏恢复继续时调用
	 */
	protected void onGameResume() {
		// Mirrors onGamePause: only a paused game is resumed.
		if (mGame.getGameState() == GameController.GameState.PAUSE) {
			mGame.getGameContext().getGameController()
					.resumeGameInMainThread();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGame != null) {
			onGamePause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGame != null) {
			onGameResume();
		}
	}

	/**
	 * 开始游戏，先预加载才可以开始游戏场景
	 */
	protected final void startGame() {
		WLog.d("\u5bee\ufffd\u6fee\u5b2e\ue569\u9354\u72ba\u6d47\u74a7\u52ec\u7c2e!");
		// The view is attached only inside onFinished, so nothing is shown until preloading
		// completes.
		mGame.preload(new Preloader.PreloadListener() {
			@Override
			public void onFinished() {
				WLog.d("\u5bee\ufffd\u6fee\u5b2b\u7236\u93b4\ufffd!");
				onAttachGameView(mGame.getView());
			}
		});
	}

	protected abstract GameConfig getGameConfig();

	protected abstract String getGameName();

	protected abstract SceneFactory getSceneFactory();

	/**
	 * 处理游戏主线程消息，该方法由UI线程调用，需自行处理线程同步等问题
	 * 
	 * @param msg
	 */
	protected abstract void handleMessage(Message msg);

	private void buildGame() {
		// Created on the thread running onCreate, so the Handler is bound to the UI looper and
		// messages are handled there.
		mHandler = new MainHandler();
		GameComponents gameComponents = new DefaultGameComponets(
				getGamePreloader(), getSceneFactory(), getSceneSwitcher());

		mGame = GameFactory.build(getGameName(), getApplicationContext(),
				mHandler, getGameConfig(), gameComponents, null);
	}

	private void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@SuppressLint("HandlerLeak")
	private class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			GameActivity.this.handleMessage(msg);
		}
	}

}
