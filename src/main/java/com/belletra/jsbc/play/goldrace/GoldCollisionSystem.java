package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.system.GameSystem;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Collects the visible coins the player's car touches: a collected coin is hidden and paid.
 */
public class GoldCollisionSystem extends GameSystem {
	/** A coin is touched when its centre is this near the car's, across and along the track. */
	public static final float HIT_DISTANCE = 20;

	private ComModel3D mPlayerModel;
	private GoldGenSystem mGenSystem;
	private GoldPrizeSystem mPrizeSystem;

	public GoldCollisionSystem(GameContext gameContext, GameEntity player, GoldGenSystem genSystem,
			GoldPrizeSystem prizeSystem) {
		super(gameContext);
		mPlayerModel = (ComModel3D) player.getComponent(Component.ComponentType.MODEL3D);
		mGenSystem = genSystem;
		mPrizeSystem = prizeSystem;
	}

	/**
	 * The player got the coin with that model.
	 */
	public void handleCollision(Object3D coin) {
		Gold gold = mGenSystem.findGold(coin);
		if (gold != null && coin.getVisibility()) {
			coin.setVisibility(false);
			mPrizeSystem.addPrize(gold.getValue());
		}
	}

	@Override
	public void update(long dtms) {
		SimpleVector pos = mPlayerModel.position();
		check(mGenSystem.getCurrentGoldRegion(), pos);
		check(mGenSystem.getNextGoldRegion(), pos);
	}

	private void check(GoldRegion region, SimpleVector pos) {
		for (Gold gold : region.getGoldLine().getGolds()) {
			check(gold, pos);
		}
		for (Gold gold : region.getSmallGolds()) {
			check(gold, pos);
		}
		if (region.getBigGold() != null) {
			check(region.getBigGold(), pos);
		}
	}

	private void check(Gold gold, SimpleVector pos) {
		Object3D o = gold.getObject3d();
		if (o.getVisibility()) {
			SimpleVector c = o.getTransformedCenter();
			if (Math.abs(c.x - pos.x) < HIT_DISTANCE && Math.abs(c.z - pos.z) < HIT_DISTANCE) {
				handleCollision(o);
			}
		}
	}
}
