/*
 * Runs one Game3D under Robolectric with a scene that logs each update's delta. Each frame
 * advances the shadow clock and then draws, so the deltas come from the test. The test checks
 * three things: a frame delta is capped, pauses stop updates, and only resumeGameInMainThread from
 * PAUSE restarts the logic.
 */
package com.belletra.f3d.framework;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class GameFrameworkTest {
	/** A scene that records its updates. */
	static class Scene implements GameScene {
		/**
		 * Each update appends "update <dt>", so the whole run reads as one string.
		 */
		final List<String> log = new ArrayList<String>();

		public void update(long dtms) {
			log.add("update " + dtms);
		}

		public void handleMessage(int what, Object[] data) {
		}

		public void destroy() {
		}
	}

	private final Scene scene = new Scene();
	/**
	 * One-element array so the lambda can count state-listener calls.
	 */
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
				}, new DefaultGameComponets(null, gc -> scene, null), null);
		game.setGameStateListener(() -> firstFrames[0]++);
		game.preload(() -> {
		});
		renderer = game.getGameContext().getGameRenderer();
		// The surface calls a real view would make, done by hand before any frame.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
	}

	private void frame(long ms) {
		// Moves the Robolectric clock so the renderer sees exactly ms between draws.
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		renderer.onDrawFrame(null);
	}

	/** Frame times are capped; a pause holds the logic, only a resume from PAUSE restarts it. */
	@Test
	public void framesFollowThePauseAndResumeRules() {
		frame(0);
		frame(30);
		// A 500 ms gap is logged as update 100, the cap.
		frame(500);
		renderer.pauseGameInMainThread();
		// Paused from the main thread, this frame logs nothing.
		frame(30);
		renderer.pauseGameInGLThread();
		// Resuming only the render leaves the game state at PAUSE, and the next frame logs
		// nothing.
		renderer.resumeGameRender();
		assertEquals(GameState.PAUSE, game.getGameState());
		frame(30);
		renderer.resumeGameInMainThread();
		// Calling it a second time still leaves RUNNING.
		renderer.resumeGameInMainThread();
		assertEquals(GameState.RUNNING, game.getGameState());
		// The first frame after resuming logs update 0, not the 40 ms gap; the next one logs its
		// own 20.
		frame(40);
		frame(20);
		assertEquals("[update 0, update 30, update 100, update 0, update 20]",
				scene.log.toString());
		// The state listener fired exactly once over the whole run.
		assertEquals(1, firstFrames[0]);
	}
}
