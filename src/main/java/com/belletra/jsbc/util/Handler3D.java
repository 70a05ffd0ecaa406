package com.belletra.jsbc.util;

import android.os.Message;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.components.GameHandler;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.framework.GameFactory;
import com.belletra.f3d.util.WooUtils;

import racing.car.csr.R;

/**
 * Static helpers that turn game actions into handler messages. Each number is a message id the
 * receiving handler switches on.
 */
public class Handler3D {
	public static void restartGame() {
		WooUtils.mainThreadHandler.sendEmptyMessage(3402);
	}

	/** Pauses the game; arg1 = 1 shows the pause menu. */
	public static void pauseGameWithMenu() {
		// Does nothing when the main-thread handler is not set yet.
		if (WooUtils.mainThreadHandler != null) {
			Message msg = Message.obtain();
			msg.what = 3400;
			msg.arg1 = 1;
			WooUtils.mainThreadHandler.sendMessage(msg);
		}
	}

	/**
	 * Same message id as pauseGameWithMenu, with arg1 0 so the game pauses without the menu.
	 */
	public static void pauseGameWithoutMenu() {
		if (WooUtils.mainThreadHandler != null) {
			Message msg = Message.obtain();
			msg.what = 3400;
			msg.arg1 = 0;
			WooUtils.mainThreadHandler.sendMessage(msg);
		}
	}

	public static void resumeGame() {
		if (WooUtils.mainThreadHandler != null) {
			Message msg = Message.obtain();
			msg.what = 3401;
			WooUtils.mainThreadHandler.sendMessage(msg);
		}
	}

	public static void startRace() {
		GameFactory.getGameHandler("CAR").sendMessage(
				3300, null);
	}

	public static void switchOperationMode(int newMode) {
		GameFactory.getGameHandler("CAR").sendMessage(
				3504, Integer.valueOf(newMode));
	}

	/**
	 * While the "CAR" game is not running, the message is dropped, not queued.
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
		// name must be one of the seven consumable names from the pay catalogue. Any other name
		// throws, and a null name fails at equals.
		GameHandler handler = GameFactory.getGameHandler("CAR");
		if (name.equals("SpeedUp")) {
			handler.sendMessage(3304, car);
		} else if (name.equals("Missile")) {
			handler.sendMessage(3302, car);
			// Missile and Mine also play a sound after their message is sent; the other items are
			// silent.
			SoundPlayer.getSingleton().playSound(R.raw.missible);
		} else if (name.equals("Mine")) {
			handler.sendMessage(3303, car);
			SoundPlayer.getSingleton().playSound(R.raw.mine);
		} else if (name.equals("AddTime")) {
			handler.sendMessage(3700, car);
		} else if (name.equals("DoublePrize")) {
			handler.sendMessage(3702, car);
		} else if (name.equals("AutoEatGold")) {
			handler.sendMessage(3701, car);
		} else if (name.equals("AddSpeed")) {
			handler.sendMessage(3703, car);
		} else {
			throw new RuntimeException("尝试使用不存在的道具：" + name);
		}
	}
}
