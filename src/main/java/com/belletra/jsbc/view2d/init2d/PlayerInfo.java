package com.belletra.jsbc.view2d.init2d;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The player's data; Init.load fills it and Init.save writes it to the file "playerData".
 */
public class PlayerInfo {
	/** Selected car index 0..3. */
	public static int CAR_ID = 0;
	/** Selected map id (1..15, gold maps 50..52). */
	public static int MAP_ID = 1;
	/** Position of the selected map in the map gallery. */
	public static int GALLERY_ID = 0;

	/** Owned car ids. */
	public static List<Integer> car = new ArrayList<Integer>();
	/** Enhanced car indices. */
	public static List<Integer> streng = new ArrayList<Integer>();
	/** Owned maps: "id", "time" (best, ms; 0 = none) and "ranking" (0 = none). */
	public static List<Map<String, Object>> map = new ArrayList<Map<String, Object>>();

	public static boolean mNewPlayerGift = true;
	public static boolean Guide = true;
	public static boolean mGoldGuide = true;
	public static boolean isVoiceEnable = true;
	/** Time of the last login gift check, epoch ms; 0 = never. */
	public static long mLastLoginDate = 0;
	public static boolean alreadyTryCar2 = false;
	public static boolean alreadyTryCar4 = false;

	/** Gold won in the last race on gold maps 50, 51 and 52. */
	public static long mLastGetGoldNumRack50 = 0;
	public static long mLastGetGoldNumRack51 = 0;
	public static long mLastGetGoldNumRack52 = 0;

	/** End of the last race on gold maps 50, 51 and 52, epoch ms; 0 = never (see Util.startGoldWait). */
	public static long mLastGoldRaceTime50 = 0;
	public static long mLastGoldRaceTime51 = 0;
	public static long mLastGoldRaceTime52 = 0;

	private static int money = 0;
	private static int itemSpeedUp = 0;
	private static int itemMissile = 0;
	private static int itemMine = 0;

	public static int getMoney() {
		return money;
	}

	public static void setMoney(int money) {
		PlayerInfo.money = money;
	}

	public static int getItemSpeedUp() {
		return itemSpeedUp;
	}

	public static void setItemSpeedUp(int num) {
		itemSpeedUp = num;
	}

	public static int getItemMissile() {
		return itemMissile;
	}

	public static void setItemMissile(int num) {
		itemMissile = num;
	}

	public static int getItemMine() {
		return itemMine;
	}

	public static void setItemMine(int num) {
		itemMine = num;
	}
}
