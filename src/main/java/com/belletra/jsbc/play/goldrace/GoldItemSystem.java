/*
 * Runs the power-up items of the gold race: each item message from handleMessage first has
 * GoldGenSystem place a big gold in the next region, then applies its effect. The effects are
 * extra time with a doubled prize limit, a timed auto-collect mode, a higher shared prize
 * multiplier, or a speed buff. While auto-collect is active, update() collects nearby visible
 * golds in the current and next regions through GoldCollisionSystem, grows a translucent sphere on
 * the player and counts the mode's time down.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.system.GameSystem;
import com.belletra.jsbc.car.Buff;
import com.belletra.jsbc.play.ComBuff;
import com.belletra.jsbc.play.ComEffect;
import com.belletra.jsbc.util.Util3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;

public class GoldItemSystem extends GameSystem {

	private GoldGenSystem mGoldGenSystem;
	private GoldTimeSystem mTimeSystem;
	private GoldCollisionSystem mGoldCollisionSystem;
	private GoldPrizeSystem mGoldPrizeSystem;

	public static final int MSG_USE_ITEM_ADD_TIME = 3700;
	public static final int MSG_USE_ITEM_AUTO_EAT_GOLD = 3701;
	public static final int MSG_USE_ITEM_DOUBLE_PRIZE = 3702;
	public static final int MSG_USE_ITEM_ADD_SPEED = 3703;

	/**
	 * Turned on only by useItemAutoEatGold and off when mTimeOfAutoEatGold runs out in update().
	 */
	private boolean mEnableAutoEatGold;
	/**
	 * Milliseconds of auto-collect left; each use adds 20 s to what remains, so two uses in a row
	 * give 40 s.
	 */
	private long mTimeOfAutoEatGold = 0;

	private ComModel3D mPlayerModel;
	private GameEntity mPlayer;

	/**
	 * Sphere created lazily by showEffect; update() reads it only while auto-collect is on, which
	 * is set after showEffect(true) has created it.
	 */
	private Object3D mEffectBall;

	/**
	 * Only the z gap to the player is tested against this, so x and y offsets are ignored.
	 */
	private static final float MIN_EAT_DISTANCE = 300;
	private ComEffect mPlayerEffect;

	public GoldItemSystem(GoldRace goldRace, GoldTimeSystem timeSystem, GoldPrizeSystem prizeSystem,
			GoldGenSystem genSystem, GoldCollisionSystem collisionSys) {
		super(timeSystem.getGameContext());
		mGoldCollisionSystem = collisionSys;
		mGoldGenSystem = genSystem;
		mTimeSystem = timeSystem;
		mGoldPrizeSystem = prizeSystem;

		mPlayer = goldRace.getRaceData().playerCar;
		mPlayerModel = (ComModel3D) mPlayer.getComponent(Component.ComponentType.MODEL3D);
		mPlayerEffect = (ComEffect) mPlayer.getComponent(Component.ComponentType.EFFECT);
	}

	public boolean enableAutoEatGold() {
		return mEnableAutoEatGold;
	}

	/**
	 * Only the double-prize item passes true to genBigGoldInNextRegion; data is not read, so
	 * callers may pass null.
	 */
	public void handleMessage(int msg, Object[] data) {
		switch (msg) {
		case MSG_USE_ITEM_ADD_TIME:
			mGoldGenSystem.genBigGoldInNextRegion(false);
			useItemAddTime();
			break;
		case MSG_USE_ITEM_AUTO_EAT_GOLD:
			mGoldGenSystem.genBigGoldInNextRegion(false);
			useItemAutoEatGold();
			break;
		case MSG_USE_ITEM_DOUBLE_PRIZE:
			mGoldGenSystem.genBigGoldInNextRegion(true);
			useItemDoublePrize();
			break;
		case MSG_USE_ITEM_ADD_SPEED:
			mGoldGenSystem.genBigGoldInNextRegion(false);
			useItemSpeedUp(mPlayer);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		reset();
		super.onDestroy();
	}

	@Override
	public void reset() {
		super.reset();
		// Re-enables the system after the base reset so update() runs again.
		enable();
	}

	@Override
	public void update(long dtms) {
		if (isEnable()) {
			if (mEnableAutoEatGold) {
				autoEatGold();
				// grow the effect ball until it reaches its maximum scale
				if (mEffectBall.getScale() > 4) {
					mEffectBall.clearRotation();
				} else {
					mEffectBall.setScale(mEffectBall.getScale() + 0.1f * dtms / 40);
				}
				mTimeOfAutoEatGold -= dtms;
				// On expiry the counter is pinned to 0, so a later use starts from a full 20 s
				// rather than a negative balance.
				if (mTimeOfAutoEatGold <= 0) {
					mTimeOfAutoEatGold = 0;
					mEnableAutoEatGold = false;
					showEffect(false);
				}
			}
		}
	}

	void useItemSpeedUp(GameEntity who) {
		ComBuff buff = (ComBuff) who.getComponent(Component.ComponentType.BUFF);
		buff.addBuff(Buff.BuffType.SPEED);
		// Adds 10 s to the remaining time read back through getBuff() after the speed buff is
		// added, so repeated use stacks the time.
		buff.getBuff().setRemanentTime(10000 + buff.getBuff().getRemanentTime());

		mPlayerEffect.showSkidMarkEffect = true;
		mPlayerEffect.showSpeedUpEffect = true;
	}

	private void autoEatGold() {
		GoldRegion region = mGoldGenSystem.getCurrentGoldRegion();
		eatGold(region);
		region = mGoldGenSystem.getNextGoldRegion();
		eatGold(region);
	}

	private void eatGold(GoldRegion region) {
		// A gold is collected when visible and within 300 of the player along z, e.g. player z
		// 1000 and gold z 1250 gives 250, which is collected.
		Gold[] golds = region.getGoldLine().getGolds();
		SimpleVector pos = mPlayerModel.position();
		for (Gold gold : golds) {
			Object3D o = gold.getObject3d();
			if (o.getVisibility()) {
				if (Math.abs(o.getTransformedCenter().z - pos.z) < MIN_EAT_DISTANCE) {
					mGoldCollisionSystem.handleCollision(o);
				}
			}
		}

		golds = region.getSmallGolds();
		for (Gold gold : golds) {
			Object3D o = gold.getObject3d();
			if (o.getVisibility()) {
				if (Math.abs(o.getTransformedCenter().z - pos.z) < MIN_EAT_DISTANCE) {
					mGoldCollisionSystem.handleCollision(o);
				}
			}
		}

		// A region may have no big gold, hence the null check.
		Gold gold = region.getBigGold();
		if (gold != null) {
			Object3D o = region.getBigGold().getObject3d();
			if (o.getVisibility()) {
				if (Math.abs(o.getTransformedCenter().z - pos.z) < MIN_EAT_DISTANCE) {
					mGoldCollisionSystem.handleCollision(o);
				}
			}
		}
	}

	private void showEffect(boolean show) {
		WLog.d("show effect ball:  " + show);
		if (mEffectBall != null) {
			mEffectBall.setVisibility(show);
		} else {
			WLog.d("create effect ball");
			mEffectBall = Primitives.getSphere(20);
			mEffectBall.setTransparency(125);
			getGameContext().getWorld().addObject(mEffectBall);
			// The ball is parented to the player's object so it follows the car from then on.
			mEffectBall.addParent(mPlayerModel.getObject3d());
			// The player's translation is saved and cleared, the ball is moved by the model's
			// position read in that state, and the saved translation is put back.
			SimpleVector t = mPlayerModel.getObject3d().getTranslation();
			mPlayerModel.clearTranslation();
			mEffectBall.translate(mPlayerModel.position());
			mPlayerModel.translate(t);
			mEffectBall.setVisibility(show);
		}
	}

	private void useItemAddTime() {
		mTimeSystem.addTime(40 * 1000);
		// Adds the current limit to itself, so the limit doubles.
		mGoldPrizeSystem.addPrizeLimit(mGoldPrizeSystem.getPrizeLimit());
		Util3D.showToastInGLThread(this.getGameContext().getContext(), "Time increase 40s！");
	}

	private void useItemAutoEatGold() {
		showEffect(true);
		mEnableAutoEatGold = true;
		mTimeOfAutoEatGold += 20 * 1000;
	}

	private void useItemDoublePrize() {
		// PRIZE_MULTI is static on GoldRace, so the increase holds for every reader of it.
		GoldRace.PRIZE_MULTI++;
		Util3D.showToastInGLThread(this.getGameContext().getContext(),
				"Current gold award" + GoldRace.PRIZE_MULTI + "times！");
	}

}
