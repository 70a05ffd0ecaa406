package com.belletra.f3d.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belletra.f3d.components.GameRenderer;
import com.belletra.f3d.components.GameScene;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.defaultimpl.DefaultGameComponets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameFrameworkTest {
	/** A scene that records what reaches it. */
	static class Scene implements GameScene {
		final List<String> log = new ArrayList<String>();

		public void update(long dtms) {
			log.add("update " + dtms);
		}

		public void handleMessage(int what, Object[] data) {
			log.add(what + " " + (data == null ? null : data[0]) + " "
					+ (Looper.myLooper() == Looper.getMainLooper()));
		}

		public void destroy() {
			log.add("destroy");
		}
	}

	private final List<Scene> scenes = new ArrayList<Scene>();
	private final int[] firstFrames = new int[1];
	private Game3D game;
	private GameRenderer renderer;

	@Before
	public void build() {
		Context context = RuntimeEnvironment.getApplication();
		game = GameFactory.build("test", context, new Handler(Looper.getMainLooper()),
				new GameConfig() {
					public void config(Context c) {
					}
				}, new DefaultGameComponets(null, gc -> {
					Scene s = new Scene();
					scenes.add(s);
					return s;
				}, null), null);
		game.setGameStateListener(() -> firstFrames[0]++);
		game.preload(() -> {
		});
		renderer = game.getGameContext().getGameRenderer();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
	}

	private void frame(long ms) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		renderer.onDrawFrame(null);
	}

	private void waitGlThread() throws InterruptedException {
		CountDownLatch latch = new CountDownLatch(1);
		game.getGameContext().getGameView().queueEvent(latch::countDown);
		assertTrue(latch.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void framesFollowThePauseAndResumeRules() {
		frame(0);
		frame(30);
		frame(500);
		renderer.pauseGameInMainThread();
		frame(30);
		renderer.pauseGameInGLThread();
		renderer.resumeGameRender();
		assertEquals(GameState.PAUSE, game.getGameState());
		frame(30);
		renderer.resumeGameInMainThread();
		renderer.resumeGameInMainThread();
		assertEquals(GameState.RUNNING, game.getGameState());
		frame(40);
		frame(20);
		assertEquals("[update 0, update 30, update 100, update 0, update 20]",
				scenes.get(0).log.toString());
		assertEquals(1, firstFrames[0]);
	}

	@Test
	public void messagesRestartAndDestroyRunOnTheGlThread() throws InterruptedException {
		game.getGameHandler().sendMessage(3300, "go");
		game.getGameHandler().sendMessage(3402, (Object[]) null);
		game.getGameHandler().restartCurrentScene();
		waitGlThread();
		Scene first = scenes.get(0);
		assertEquals("[3300 go false, 3402 null false, destroy]", first.log.toString());
		assertNotSame(first, game.getGameContext().getSceneManager().getCurrentScene());

		CountDownLatch destroyed = new CountDownLatch(1);
		renderer.destroyInMainThread(destroyed::countDown);
		assertTrue(destroyed.await(5, TimeUnit.SECONDS));
		assertEquals(GameState.DESTROY, game.getGameState());
		assertEquals("[destroy]", scenes.get(1).log.toString());
		assertNull(game.getGameContext().getSceneManager().getCurrentScene());
	}
}
