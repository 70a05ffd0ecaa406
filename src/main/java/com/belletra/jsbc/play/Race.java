package com.belletra.jsbc.play;

import com.belletra.f3d.components.GameScene;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.system.GameSystem;
import com.belletra.jsbc.components.AppPreloader;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

/**
 * A race scene: its cars, its systems and the objects it put in the World. The systems run only
 * while the race is RUNNING.
 */
public abstract class Race implements GameScene {
	public enum State {
		READY, RUNNING, FINISH
	}

	/** Start signal, sent by the start countdown. */
	public static final int MSG_START_RACE = 3300;
	/** Back to the start line. */
	public static final int MSG_RESTART_RACE = 3402;

	/** Distance between two start slots, across the track (x). */
	public static final float SLOT_WIDTH = 30;

	private GameContext mGameContext;
	private State mState = State.READY;
	private boolean mFirstPlay;
	private boolean mDestroyed;
	private long mRaceTime;
	private GameEntity mPlayerCar;
	private List<GameEntity> mCars = new ArrayList<GameEntity>();
	private List<SimpleVector> mStarts = new ArrayList<SimpleVector>();
	private List<GameSystem> mSystems = new ArrayList<GameSystem>();
	private List<Object3D> mObjects = new ArrayList<Object3D>();

	protected Race(GameContext gameContext) {
		mGameContext = gameContext;
		mFirstPlay = ReportHelper.isFirstRace;
	}

	public static String getCurrentRaceName() {
		return "Race" + PlayerInfo.MAP_ID;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	/**
	 * Whether this is the player's first race (ReportHelper.isFirstRace when it was built).
	 */
	public boolean isFirstPlay() {
		return mFirstPlay;
	}

	public void setState(State state) {
		mState = state;
	}

	public State getState() {
		return mState;
	}

	public GameEntity getPlayerCar() {
		return mPlayerCar;
	}

	/**
	 * The cars in start order; the first one created is in slot 0.
	 */
	public List<GameEntity> getCars() {
		return mCars;
	}

	/**
	 * Race time in ms: the sum of the frame times while RUNNING.
	 */
	public long getRaceTime() {
		return mRaceTime;
	}

	protected void addSystem(GameSystem s) {
		mSystems.add(s);
	}

	/**
	 * Puts the object in the World; destroy() takes it out again.
	 */
	protected void addObject(Object3D object) {
		mGameContext.getWorld().addObject(object);
		mObjects.add(object);
	}

	/**
	 * Builds a car in the next start slot (placeholder car model from the preloader's cache) and
	 * puts its model in the World.
	 */
	protected GameEntity createCar(int carIndex, boolean player) {
		int slot = mCars.size();
		GameEntity car = GameEntity.create((player ? "player" : "rival") + slot + "_car" + carIndex,
				mGameContext);
		car.setPlayer(player);
		Object3D model = AppPreloader.getCarModel(slot);
		model.clearTranslation();
		SimpleVector start = new SimpleVector((slot - 3) * SLOT_WIDTH, 0, 0);
		model.translate(start);
		addObject(model);
		car.addComponent(new ComModel3D(model));
		car.addComponent(new ComBuff());
		car.addComponent(new ComEffect());
		car.addComponent(new ComPrize());
		mCars.add(car);
		mStarts.add(start);
		if (player) {
			mPlayerCar = car;
		}
		return car;
	}

	@Override
	public void update(long dtms) {
		if (mState == State.RUNNING) {
			mRaceTime += dtms;
			for (GameSystem s : mSystems) {
				if (s.isEnable()) {
					s.update(dtms);
				}
			}
		}
	}

	@Override
	public void handleMessage(int what, Object[] data) {
		switch (what) {
		case MSG_START_RACE:
			setState(State.RUNNING);
			break;
		case MSG_RESTART_RACE:
			restart();
			break;
		default:
			break;
		}
	}

	/**
	 * Every system back to its start, the cars back on their slots, state READY.
	 */
	protected void restart() {
		for (GameSystem s : mSystems) {
			s.reset();
		}
		for (int i = 0; i < mCars.size(); i++) {
			GameEntity car = mCars.get(i);
			ComModel3D model = (ComModel3D) car.getComponent(Component.ComponentType.MODEL3D);
			model.clearTranslation();
			model.translate(mStarts.get(i));
			((ComBuff) car.getComponent(Component.ComponentType.BUFF)).clear();
			ComEffect effect = (ComEffect) car.getComponent(Component.ComponentType.EFFECT);
			effect.showSkidMarkEffect = false;
			effect.showSpeedUpEffect = false;
			((ComPrize) car.getComponent(Component.ComponentType.PRIZE)).prize = 0;
		}
		mRaceTime = 0;
		setState(State.READY);
	}

	/**
	 * Destroys the systems and takes the race's objects out of the World. The scene manager and
	 * RaceManager may both call it; the second call does nothing.
	 */
	@Override
	public void destroy() {
		if (mDestroyed) {
			return;
		}
		mDestroyed = true;
		for (GameSystem s : mSystems) {
			s.onDestroy();
		}
		for (Object3D object : mObjects) {
			mGameContext.getWorld().removeObject(object);
		}
		mObjects.clear();
	}
}
