package com.belletra.jsbc.view2d.game;

import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.context.GameController;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.util.Handler3D;

import racing.car.csr.R;
import racing.car.csr.RaceActivity;

/**
 * The start countdown: 3, 2, 1, GO, then the race starts. It waits on Start.class while the
 * activity or the game is paused (RaceActivity notifies it).
 */
public class Start extends TextView {
	private static final String[] STEPS = { "3", "2", "1", "GO!" };
	private static final long STEP_TIME = 1000;

	private volatile boolean mCanceled;

	public Start(Context context) {
		super(context);
		setBackgroundResource(R.drawable.race_start);
		setGravity(Gravity.CENTER);
		setTextSize(48);
		setTextColor(0xffffffff);
	}

	/**
	 * Runs the countdown on its own thread, from the next main-thread turn on (after whatever the
	 * caller queues on the GL thread now).
	 */
	public void begin() {
		post(new Runnable() {
			@Override
			public void run() {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						countDown();
					}
				}, "Start");
				thread.setDaemon(true);
				thread.start();
			}
		});
	}

	/**
	 * Stops the countdown; the race is not started.
	 */
	public void cancel() {
		mCanceled = true;
		synchronized (Start.class) {
			Start.class.notifyAll();
		}
		post(new Runnable() {
			@Override
			public void run() {
				removeSelf();
			}
		});
	}

	private void countDown() {
		for (int i = 0; i < STEPS.length; i++) {
			final String step = STEPS[i];
			waitWhilePaused();
			if (mCanceled) {
				return;
			}
			post(new Runnable() {
				@Override
				public void run() {
					setText(step);
				}
			});
			if (i == STEPS.length - 1) {
				Handler3D.startRace();
			}
			SystemClock.sleep(STEP_TIME);
		}
		post(new Runnable() {
			@Override
			public void run() {
				removeSelf();
			}
		});
	}

	private void waitWhilePaused() {
		synchronized (Start.class) {
			while (!mCanceled && (RaceActivity.mActivityPause || RaceManager.getCurrentRace()
					.getGameContext().getGameController().getGameState() == GameController.GameState.PAUSE)) {
				try {
					// RaceActivity notifies before it clears mActivityPause, so look again now and then
					Start.class.wait(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private void removeSelf() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
