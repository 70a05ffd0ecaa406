/*
 * Builds Game3D instances and keeps them in a static map by game name. build resets the registry
 * and texture cache and sets up jPCT and shared utilities. It then creates a GameContext, injects
 * every component into it in a fixed order and wraps it in a DefaultGame3D registered under the
 * name. clear drops a name together with the shared utility state, and the lookup methods read
 * handlers and views from the registry.
 */
package com.belletra.f3d.framework;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.View;

import com.belletra.f3d.R;
import com.belletra.f3d.components.GameComponents;
import com.belletra.f3d.components.GameHandler;
import com.belletra.f3d.components.GameView;
import com.belletra.f3d.config.Config3D;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.defaultimpl.DefaultGame3D;
import com.belletra.f3d.platform.PlatformInfo;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.TouchData;
import com.belletra.f3d.util.WindowController;
import com.belletra.f3d.util.WooUtils;
import com.threed.jpct.Config;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.ShaderLocator;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏工厂，用于创建游戏
 * 
 */
public final class GameFactory {
	private static final int MAX_GAMES = 24;
	/**
	 * Static state shared by every build and lookup call, with no synchronization.
	 */
	private static Map<String, Game3D> mGames = new HashMap<String, Game3D>(
			MAX_GAMES);

	/**
	 * 重新初始化游戏，所有数据都将清理
	 */
	private static void clearAll() {
		// Runs at the start of every build, so exactly one game is registered right after build
		// returns and textures from an earlier game are flushed.
		mGames.clear();
		TextureManager.getInstance().flush();
	}

	/**
	 * 判断游戏是否在运行
	 * 
	 * @param gameName
	 *            游戏名字
	 */
	public static boolean isGameRuning(String gameName) {
		// True only while the name is registered, between build and clear or the next build, which
		// clears all.
		return mGames.containsKey(gameName);
	}

	/**
	 * 创建游戏
	 * 
	 * @param gameName
	 *            游戏名字
	 * @param context
	 *            Android Context
	 * @param mainThreadHandler
	 *            游戏主线程MessageHandler
	 * @param gameConfig
	 *            游戏配置类
	 * @param gameComponents
	 *            组建工厂
	 * @param gameWindow
	 *            窗口view,可为null
	 */
	public static Game3D build(String gameName, Context context,
			Handler mainThreadHandler, GameConfig gameConfig,
			GameComponents gameComponents, View gameWindow) {

		clearAll();
		config();
		
		/* 初始化jpct Shader */
		GLSLShader.setShaderLocator(new ShaderLocator(context.getResources(),
				R.raw.jpct_shaders));

		if (mGames.containsKey(gameName)) {
			throw new RuntimeException("\u95bf\u6b12\ue1e4\u951b\u6c2c\u51e1\u7f01\u5fd4\u6e41\u935a\u5c7d\u6095\u9428\u51e3ame3D\u6d5c\ufffd: "
					+ gameName);
		}
		initUtils(mainThreadHandler);

		Res.init(context);
		PlatformInfo.createSingleton(context);

		/* 创建并返回游戏实例 */
		WLog.d("********************************************");
		WLog.d("create game: " + gameName);
		// Registration happens only after buildGame returns, so an exception during injection
		// leaves the name unregistered.
		Game3D game = buildGame(context, gameConfig, gameComponents, gameWindow);
		mGames.put(gameName, game);
		WLog.d("********************************************");
		return game;
	}
	
	private static void config() {
		Config.internalMipmapCreation = true;
    }

	/**
	 * 清除游戏
	 */
	public static void clear(final String gameName) {
		// Also clears WooUtils, which build initialised with the main-thread handler.
		mGames.remove(gameName);
		WooUtils.clearAll();
	}

	public static GameHandler getGameHandler(final String gameName) {
		// If the assertion does not stop execution for a missing name, get returns null and the
		// next call throws a NullPointerException.
		Debug.assertTrue(mGames.containsKey(gameName));
		return mGames.get(gameName).getGameHandler();
	}

	public static GLSurfaceView getGameView(final String gameName) {
		Debug.assertTrue(mGames.containsKey(gameName));
		return mGames.get(gameName).getView();
	}

	/**
	 * 创建并配置游戏
	 */
	private static Game3D buildGame(Context context, GameConfig gameConfig,
			GameComponents gameComponents, View gameWindow) {

		GameContext gameContext = new GameContext();
		GameFactory.inject(context, gameContext, gameConfig, gameComponents,
				gameWindow);
		return new DefaultGame3D(gameContext, gameComponents);
	}

	/**
	 * 将所有组件注入到游戏上下文中
	 */
	private static void inject(Context context, GameContext gameContext,
			GameConfig gameConfig, GameComponents gameComponents, View gameWindow) {
		WLog.d("Config \u9352\u6fc6\ue750\u9356\ufffd");
		// config(context) runs first, so the Config3D.debug value read next and the config stored
		// in the context reflect whatever that call set.
		gameConfig.config(context);
		if (Config3D.debug) {
			ZLog.enable();
		} else {
			ZLog.disable();
		}
		gameContext.setGameConfig(gameConfig);

		gameContext.setContext(context);

		WLog.d("TouchData \u9352\u6fc6\ue750\u9356\ufffd");
		gameContext.setTouchData(new TouchData());

		WLog.d("World \u9352\u6fc6\ue750\u9356\ufffd");
		gameContext.setWorld(new World());

		// construct is called before any getter on gameComponents below, and the context is set on
		// the components before config(gameConfig) runs.
		gameComponents.construct();

		WLog.d("\u7481\u5267\u7586GameContext");
		gameComponents.setGameContext(gameContext);
		WLog.d("\u7481\u5267\u7586max fps");
		gameComponents.config(gameConfig);
		WLog.d("\u9352\u6d98\u7f13GameView");

		WLog.d("\u9352\u6d98\u7f13GameRenderer");
		// setRenderer precedes setRenderMode because GLSurfaceView accepts a render mode only
		// after a renderer is set; WHEN_DIRTY draws frames only on explicit render requests.
		gameComponents.getGameView().setRenderer(
				gameComponents.getGameRenderer());
		gameComponents.getGameView().setRenderMode(
				GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		gameContext.setGameView((GameView) gameComponents.getGameView());

		WLog.d("\u9352\u6d98\u7f13GameSceneManager");
		gameContext.setSceneManager(gameComponents.getSceneManager());

		WLog.d("\u9352\u6d98\u7f13GameController");
		// The same renderer object serves as both the game controller and the renderer.
		gameContext.setGameController(gameComponents.getGameRenderer());

		WLog.d("\u9352\u6d98\u7f13GameRenderer");
		gameContext.setGameRenderer(gameComponents.getGameRenderer());

		WLog.d("\u9352\u6d98\u7f13WindowController");
		// A supplied window view is the one wrapped for touch moving; with null, the game view
		// itself is wrapped.
		if (gameWindow != null) {
			gameContext.setWindowController(new WindowController(gameWindow,
					context, gameConfig));
		} else {
			gameContext.setWindowController(new WindowController(gameComponents
					.getGameView(), context, gameConfig));
		}
		gameContext.getWindowController().setMoveWindowByTouch(
				gameConfig.canWindowMove());
	}

	/**
	 * 初始化工具类
	 */
	private static void initUtils(final Handler mainThreadHandler) {
		WooUtils.init(mainThreadHandler);
	}
}
