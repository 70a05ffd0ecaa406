package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;
import com.belletra.jsbc.components.AppPreloader;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * Creates the race of PlayerInfo.MAP_ID and keeps it as the current one.
 */
public class RaceManager {
	private static Race sCurrentRace;

	public static Race createCurrentRace(GameContext gameContext) {
		if (Util.isGoldRace(PlayerInfo.MAP_ID)) {
			sCurrentRace = new GoldRace(gameContext);
		} else {
			sCurrentRace = new NormalRace(gameContext);
		}
		return sCurrentRace;
	}

	public static Race getCurrentRace() {
		return sCurrentRace;
	}

	/**
	 * Destroys the current race and unloads the preloaded models (the game ends).
	 */
	public static void destroyCurrentRace() {
		if (sCurrentRace != null) {
			sCurrentRace.destroy();
			sCurrentRace = null;
		}
		AppPreloader.unloadAll();
	}
}
