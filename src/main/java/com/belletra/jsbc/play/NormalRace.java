package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.car.Buff;
import com.belletra.jsbc.car.CarData;
import com.belletra.jsbc.components.AppPreloader;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.init2d.CarInfo;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.HashMap;
import java.util.Map;

/**
 * The normal race: the player and six rivals drive to the finish line; the player's place and
 * time go to the finish view.
 */
public class NormalRace extends Race {
	public static final int MSG_USE_ITEM_MISSILE = 3302;
	public static final int MSG_USE_ITEM_MINE = 3303;
	public static final int MSG_USE_ITEM_SPEED_UP = 3304;
	public static final int MSG_SWITCH_OPERATION_MODE = 3504;

	/** Distance from the start line to the finish line. */
	public static final float TRACK_LENGTH = 2000;
	public static final int RIVAL_NUM = 6;
	/** SpeedUp lasts 10 s. */
	public static final long SPEED_UP_TIME = 10000;
	/** A missile or mine hit slows a car for 3 s. */
	public static final long SLOW_TIME = 3000;

	private DriveSystem mDriveSystem;
	/** Crossing time of the finish line (ms of race time) per car that has crossed it. */
	private Map<GameEntity, Long> mFinishTimes = new HashMap<GameEntity, Long>();
	private int mOperationMode;

	public NormalRace(GameContext gameContext) {
		super(gameContext);
		for (Object3D part : AppPreloader.getTrack()) {
			addObject(part);
		}
		Object3D finishLine = AppPreloader.getFinishLine();
		finishLine.clearTranslation();
		finishLine.translate(new SimpleVector(0, 0, TRACK_LENGTH));
		addObject(finishLine);

		mDriveSystem = new DriveSystem(gameContext);
		addSystem(mDriveSystem);

		int carIndex = PlayerInfo.CAR_ID;
		CarInfo info = Init.ALL_CAR.get(carIndex);
		int bonus = CarData.isEnhanced(carIndex) ? 2 : 0;
		mDriveSystem.addCar(createCar(carIndex, true), topSpeed(info.getMax_speed() + bonus),
				acceleration(info.getAcceleration() + bonus));
		// rival i: top speed from the map and i, acceleration from i
		for (int i = 0; i < RIVAL_NUM; i++) {
			mDriveSystem.addCar(createCar(i % Init.ALL_CAR.size(), false),
					rivalTopSpeed(PlayerInfo.MAP_ID, i), 30 + 2 * i);
		}
	}

	/**
	 * Top speed (units/s) of a car with that many speed bars.
	 */
	static float topSpeed(int bars) {
		return 20 + 10 * bars;
	}

	/**
	 * Acceleration (units/s²) of a car with that many acceleration bars.
	 */
	static float acceleration(int bars) {
		return 10 + 6 * bars;
	}

	/**
	 * Rival i's top speed: the rivals get faster with the map and with i.
	 */
	static float rivalTopSpeed(int mapId, int i) {
		return 26 + 3 * (mapId - 1) + 9 * i;
	}

	@Override
	public void update(long dtms) {
		super.update(dtms);
		if (getState() != State.RUNNING) {
			return;
		}
		for (GameEntity car : getCars()) {
			float over = mDriveSystem.getDistance(car) - TRACK_LENGTH;
			if (over >= 0 && !mFinishTimes.containsKey(car)) {
				// back to the moment the car crossed the line
				long back = (long) (over / mDriveSystem.getSpeed(car) * 1000);
				mFinishTimes.put(car, getRaceTime() - back);
			}
		}
		Long time = mFinishTimes.get(getPlayerCar());
		if (time != null) {
			setState(State.FINISH);
			Handler2D.showRaceFinishView(ranking(time), time);
		}
	}

	/**
	 * 1 + the number of rivals that crossed the line before the player.
	 */
	private int ranking(long playerTime) {
		int ranking = 1;
		for (GameEntity car : getCars()) {
			Long time = mFinishTimes.get(car);
			if (car != getPlayerCar() && time != null && time < playerTime) {
				ranking++;
			}
		}
		return ranking;
	}

	@Override
	public void handleMessage(int what, Object[] data) {
		switch (what) {
		case MSG_USE_ITEM_SPEED_UP:
			GameEntity user = (GameEntity) data[0];
			ComBuff buff = (ComBuff) user.getComponent(Component.ComponentType.BUFF);
			buff.addBuff(Buff.BuffType.SPEED);
			buff.getBuff().setRemanentTime(SPEED_UP_TIME + buff.getBuff().getRemanentTime());
			ComEffect effect = (ComEffect) user.getComponent(Component.ComponentType.EFFECT);
			effect.showSkidMarkEffect = true;
			effect.showSpeedUpEffect = true;
			break;
		case MSG_USE_ITEM_MISSILE:
			slowDown(nearest((GameEntity) data[0], true));
			break;
		case MSG_USE_ITEM_MINE:
			slowDown(nearest((GameEntity) data[0], false));
			break;
		case MSG_SWITCH_OPERATION_MODE:
			mOperationMode = (Integer) data[0];
			break;
		default:
			super.handleMessage(what, data);
			break;
		}
	}

	@Override
	protected void restart() {
		super.restart();
		mFinishTimes.clear();
	}

	/**
	 * The nearest other car ahead of (or behind) the user, or null if there is none.
	 */
	private GameEntity nearest(GameEntity user, boolean ahead) {
		float from = mDriveSystem.getDistance(user);
		GameEntity nearest = null;
		float best = Float.MAX_VALUE;
		for (GameEntity car : getCars()) {
			float gap = mDriveSystem.getDistance(car) - from;
			if (!ahead) {
				gap = -gap;
			}
			if (car != user && gap > 0 && gap < best) {
				best = gap;
				nearest = car;
			}
		}
		return nearest;
	}

	private void slowDown(GameEntity car) {
		if (car != null) {
			ComBuff buff = (ComBuff) car.getComponent(Component.ComponentType.BUFF);
			buff.addBuff(Buff.BuffType.SLOW);
			buff.getBuff().setRemanentTime(SLOW_TIME);
		}
	}
}
