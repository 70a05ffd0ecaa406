/*
 * Renders the jPCT world into a FrameBuffer sized to the surface, and drives the scene's update
 * with a capped frame time while RUNNING. Either pause method moves RUNNING to PAUSE, and
 * resumeGameInMainThread moves PAUSE back to RUNNING. destroyInMainThread moves any state to
 * DESTROY, after which frames draw nothing. The state is volatile and its changes are
 * synchronized, because the main thread changes it while the GL thread reads it every frame.
 */
package com.belletra.f3d.defaultimpl;

import android.os.SystemClock;

import com.belletra.f3d.components.GameRenderer;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.framework.GameStateListener;
import com.threed.jpct.FrameBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the world frame by frame and updates the scene while RUNNING. The view renders only when
 * dirty, so each running frame asks for the next one.
 */
public class DefaultGameRenderer implements GameRenderer {
	/** The longest frame time handed to the scene, in ms. */
	private static final long MAX_FRAME_TIME = 100;

	private final GameSceneManager mSceneManager;
	private GameContext mGameContext;
	private GameStateListener mListener;
	private volatile GameState mState = GameState.RUNNING;
	/** uptime of the last running frame; 0 when the next frame starts the count again */
	private volatile long mLastFrameTime;
	private boolean mFirstFrameDrawn;
	private FrameBuffer mFrameBuffer;

	public DefaultGameRenderer(GameSceneManager sceneManager) {
		mSceneManager = sceneManager;
	}

	public void setGameContext(GameContext gameContext) {
		mGameContext = gameContext;
	}

	@Override
	public void setGameStateListener(GameStateListener listener) {
		mListener = listener;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mLastFrameTime = 0;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (mFrameBuffer != null) {
			mFrameBuffer.dispose();
		}
		mFrameBuffer = new FrameBuffer(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (mState == GameState.DESTROY) {
			return;
		}
		if (mState == GameState.RUNNING) {
			long now = SystemClock.uptimeMillis();
			// Example: a last time of 1000 and now 1250 give 250, cut to 100. A zero last time
			// (first frame, new surface or resume) gives 0, so a gap is never fed to the scene as
			// one long step.
			long dt = mLastFrameTime == 0 ? 0 : Math.min(now - mLastFrameTime, MAX_FRAME_TIME);
			mLastFrameTime = now;
			mSceneManager.update(dt);
		}
		if (mFrameBuffer != null) {
			mFrameBuffer.clear();
			// Drawing goes on while paused, so a frame asked for then, as by resumeGameRender,
			// still shows the frozen scene.
			mGameContext.getWorld().renderScene(mFrameBuffer);
			mGameContext.getWorld().draw(mFrameBuffer);
			mFrameBuffer.display();
		}
		if (!mFirstFrameDrawn) {
			mFirstFrameDrawn = true;
			if (mListener != null) {
				mListener.onDrawFirstFrame();
			}
		}
		// A paused game asks for no next frame, so rendering stops after this one.
		if (mState == GameState.RUNNING) {
			mGameContext.getGameView().requestRender();
		}
	}

	@Override
	public GameState getGameState() {
		return mState;
	}

	@Override
	public void pauseGameInMainThread() {
		pause();
	}

	@Override
	public void pauseGameInGLThread() {
		pause();
	}

	@Override
	public synchronized void resumeGameInMainThread() {
		if (mState == GameState.PAUSE) {
			WLog.d("GameRenderer: resume");
			mLastFrameTime = 0;
			mState = GameState.RUNNING;
			mGameContext.getGameView().requestRender();
		}
	}

	@Override
	public void resumeGameRender() {
		if (mState != GameState.DESTROY) {
			mGameContext.getGameView().requestRender();
		}
	}

	@Override
	public synchronized void destroyInMainThread(final DestroyListener listener) {
		WLog.d("GameRenderer: destroy");
		mState = GameState.DESTROY;
		mGameContext.getGameView().queueEvent(new Runnable() {
			@Override
			public void run() {
				// Runs on the GL thread after any frames already queued; the DESTROY state set
				// above makes every later onDrawFrame return early.
				mSceneManager.destroyScene();
				if (mFrameBuffer != null) {
					mFrameBuffer.dispose();
					mFrameBuffer = null;
				}
				listener.onDestroy();
			}
		});
	}

	private synchronized void pause() {
		if (mState == GameState.RUNNING) {
			WLog.d("GameRenderer: pause");
			mState = GameState.PAUSE;
		}
	}
}
