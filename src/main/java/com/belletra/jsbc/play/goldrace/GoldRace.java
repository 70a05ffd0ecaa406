package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.components.AppPreloader;
import com.belletra.jsbc.play.DriveSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;

/**
 * The gold race: the player's car drives alone through regions of coins until the time is up;
 * the coins it collects are its prize.
 */
public class GoldRace extends Race {
	/** Prize multiplier; 1 at the start of each race, DoublePrize adds one. */
	public static int PRIZE_MULTI = 1;
	/** The first region has a big coin (the player's first gold race). */
	public static boolean GIVE_BIG_GOLD = false;

	/** Top speed (units/s) and acceleration (units/s²) of the car in a gold race. */
	public static final float SPEED = 80;
	public static final float ACCELERATION = 40;

	/**
	 * What the gold systems need of the race.
	 */
	public static class RaceData {
		public GameEntity playerCar;
	}

	private RaceData mRaceData = new RaceData();
	private GoldTimeSystem mTimeSystem;
	private GoldPrizeSystem mPrizeSystem;
	private GoldItemSystem mItemSystem;

	public GoldRace(GameContext gameContext) {
		super(gameContext);
		PRIZE_MULTI = 1;
		for (Object3D part : AppPreloader.getTrack()) {
			addObject(part);
		}
		GameEntity player = createCar(PlayerInfo.CAR_ID, true);
		mRaceData.playerCar = player;

		DriveSystem driveSystem = new DriveSystem(gameContext);
		driveSystem.addCar(player, SPEED, ACCELERATION);
		mTimeSystem = new GoldTimeSystem(gameContext);
		GoldGenSystem genSystem = new GoldGenSystem(gameContext, player);
		mPrizeSystem = new GoldPrizeSystem(gameContext, player);
		GoldCollisionSystem collisionSystem = new GoldCollisionSystem(gameContext, player, genSystem,
				mPrizeSystem);
		mItemSystem = new GoldItemSystem(this, mTimeSystem, mPrizeSystem, genSystem, collisionSystem);
		addSystem(driveSystem);
		addSystem(mTimeSystem);
		addSystem(genSystem);
		addSystem(collisionSystem);
		addSystem(mPrizeSystem);
		addSystem(mItemSystem);
		addSystem(new GoldResultSystem(this, mTimeSystem, mItemSystem));
	}

	public RaceData getRaceData() {
		return mRaceData;
	}

	public GoldTimeSystem getTimeSystem() {
		return mTimeSystem;
	}

	public GoldPrizeSystem getPrizeSystem() {
		return mPrizeSystem;
	}

	@Override
	public void handleMessage(int what, Object[] data) {
		switch (what) {
		case GoldItemSystem.MSG_USE_ITEM_ADD_TIME:
		case GoldItemSystem.MSG_USE_ITEM_AUTO_EAT_GOLD:
		case GoldItemSystem.MSG_USE_ITEM_DOUBLE_PRIZE:
		case GoldItemSystem.MSG_USE_ITEM_ADD_SPEED:
			mItemSystem.handleMessage(what, data);
			break;
		default:
			super.handleMessage(what, data);
			break;
		}
	}

	/**
	 * The race is built anew: GoldResultSystem tells "time's up" only once per instance, and
	 * GoldItemSystem keeps a running magnet over a reset.
	 */
	@Override
	protected void restart() {
		getGameContext().getSceneManager().restartScene();
	}
}
