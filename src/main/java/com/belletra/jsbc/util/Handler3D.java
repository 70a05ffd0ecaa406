/*
 * Routes game actions to two kinds of handler. Restart, pause and resume go to the Android
 * main-thread handler held in WooUtils. Race start, mode switch, item use and arbitrary messages
 * go to the GameFactory handler registered as "CAR". Pause and resume skip silently when the
 * main-thread handler is null, and sendMessage skips when the "CAR" game is not running.
 */
package com.belletra.jsbc.util;

import android.os.Message;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.components.GameHandler;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.framework.GameFactory;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.play.NormalRace;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.goldrace.GoldItemSystem;

import racing.car.csr.R;
import racing.car.csr.RaceActivity;

/**
 * Static helpers that turn game actions into handler messages, each with the message id that the
 * receiving handler switches on.
 */
public class Handler3D {
	/**
	 * Unlike the pause and resume helpers, this does not check mainThreadHandler, so that handler
	 * must already be set before the call.
	 */
	public static void restartGame() {
		WooUtils.mainThreadHandler.sendEmptyMessage(RaceActivity.MSG_RESTART_GAME);
	}

	/** Pauses the game; arg1 = 1 shows the pause menu. */
	public static void pauseGameWithMenu() {
		if (WooUtils.mainThreadHandler != null) {
			// Message.obtain takes a recycled Message from Android's pool instead of allocating a
			// new one.
			Message msg = Message.obtain();
			msg.what = RaceActivity.MSG_PAUSE_GAME;
			msg.arg1 = RaceActivity.MSG_ARG_SHOW_PAUSE_MENU;
			WooUtils.mainThreadHandler.sendMessage(msg);
		}
	}

	/**
	 * Uses the same message id as pauseGameWithMenu, with only arg1 different. Fee_GameBase.doPay
	 * calls this when a payment needs the game paused.
	 */
	public static void pauseGameWithoutMenu() {
		if (WooUtils.mainThreadHandler != null) {
			Message msg = Message.obtain();
			msg.what = RaceActivity.MSG_PAUSE_GAME;
			msg.arg1 = RaceActivity.MSG_ARG_DONT_SHOW_PAUSE_MENU;
			WooUtils.mainThreadHandler.sendMessage(msg);
		}
	}

	public static void resumeGame() {
		if (WooUtils.mainThreadHandler != null) {
			Message msg = Message.obtain();
			msg.what = RaceActivity.MSG_RESUME_GAME;
			WooUtils.mainThreadHandler.sendMessage(msg);
		}
	}

	/**
	 * Goes straight to the "CAR" handler, without the running check that sendMessage makes.
	 */
	public static void startRace() {
		GameFactory.getGameHandler("CAR").sendMessage(
				Race.MSG_START_RACE, null);
	}

	/**
	 * newMode is boxed as an Integer to serve as the message payload.
	 */
	public static void switchOperationMode(int newMode) {
		GameFactory.getGameHandler("CAR").sendMessage(
				NormalRace.MSG_SWITCH_OPERATION_MODE, Integer.valueOf(newMode));
	}

	/**
	 * When the "CAR" game is not running, the message is dropped with no error.
	 */
	public static void sendMessage(int msgId, Object[] msgDatas) {
		boolean isGameRuning = GameFactory.isGameRuning("CAR");
		if (isGameRuning) {
			GameHandler gameHandler = GameFactory
					.getGameHandler("CAR");
			gameHandler.sendMessage(msgId, msgDatas);
		}
	}

	/**
	 * 使用道具
	 * 
	 * @param name
	 */
	public static void useItem(String name, GameEntity car) {
		// Names match payItems keys in Fee_GameBase, but only seven of them are handled here.
		// "Gold" or "Car_2", for example, falls to the final else and throws. name must be
		// non-null, since equals is called on it.
		GameHandler handler = GameFactory.getGameHandler("CAR");
		if (name.equals("SpeedUp")) {
			handler.sendMessage(NormalRace.MSG_USE_ITEM_SPEED_UP, car);
		} else if (name.equals("Missile")) {
			handler.sendMessage(NormalRace.MSG_USE_ITEM_MISSILE, car);
			// Only Missile and Mine play a sound, each right after its message is sent.
			SoundPlayer.getSingleton().playSound(R.raw.missible);
		} else if (name.equals("Mine")) {
			handler.sendMessage(NormalRace.MSG_USE_ITEM_MINE, car);
			SoundPlayer.getSingleton().playSound(R.raw.mine);
		} else if (name.equals("AddTime")) {
			handler.sendMessage(GoldItemSystem.MSG_USE_ITEM_ADD_TIME, car);
		} else if (name.equals("DoublePrize")) {
			handler.sendMessage(GoldItemSystem.MSG_USE_ITEM_DOUBLE_PRIZE, car);
		} else if (name.equals("AutoEatGold")) {
			handler.sendMessage(GoldItemSystem.MSG_USE_ITEM_AUTO_EAT_GOLD, car);
		} else if (name.equals("AddSpeed")) {
			handler.sendMessage(GoldItemSystem.MSG_USE_ITEM_ADD_SPEED, car);
		} else {
			throw new RuntimeException("尝试使用不存在的道具：" + name);
		}
	}
}
