package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.system.GameSystem;

/**
 * The time limit of the gold race, counting down with the race time.
 */
public class GoldTimeSystem extends GameSystem {
	/** Time of a gold race, in ms. */
	public static final long TIME_LIMIT = 30 * 1000;

	private long mLeftTime = TIME_LIMIT;

	public GoldTimeSystem(GameContext gameContext) {
		super(gameContext);
	}

	/**
	 * Time left in ms; 0 when it is up.
	 */
	public long getLeftTime() {
		return mLeftTime;
	}

	public void addTime(long ms) {
		mLeftTime += ms;
	}

	@Override
	public void update(long dtms) {
		mLeftTime = Math.max(0, mLeftTime - dtms);
	}
}
