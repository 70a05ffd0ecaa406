package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.system.GameSystem;
import com.belletra.jsbc.play.ComPrize;

/**
 * Counts collected coins for the player: their plain values, up to the prize limit. The finish
 * applies GoldRace.PRIZE_MULTI once.
 */
public class GoldPrizeSystem extends GameSystem {
	/** The most a gold race pays at the start; AddTime raises it. */
	public static final int PRIZE_LIMIT = 200000;

	private ComPrize mPrize;
	private int mPrizeLimit = PRIZE_LIMIT;

	public GoldPrizeSystem(GameContext gameContext, GameEntity player) {
		super(gameContext);
		mPrize = (ComPrize) player.getComponent(Component.ComponentType.PRIZE);
	}

	public void addPrize(int value) {
		mPrize.prize = Math.min(mPrizeLimit, mPrize.prize + value);
	}

	public int getPrizeLimit() {
		return mPrizeLimit;
	}

	public void addPrizeLimit(int limit) {
		mPrizeLimit += limit;
	}
}
