package com.belletra.jsbc.view2d.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.Map;

import racing.car.csr.R;

/**
 * Rules on the player's cars and maps, and the digit images.
 */
public class Util {
	/** One hour: a gold map waits this long after each race. */
	public static final long GOLD_WAIT_TIME = 60 * 60 * 1000;

	/** While set, every map is unlocked on the map screen. */
	public static boolean unLockAll = false;

	/** The car selected before a trial car was lent; -1 = no trial car in use. */
	public static int beforeTryCarSelectedCarId = -1;

	private static final int[] NUM_PUBLIC = { R.drawable.num_public_0, R.drawable.num_public_1,
			R.drawable.num_public_2, R.drawable.num_public_3, R.drawable.num_public_4,
			R.drawable.num_public_5, R.drawable.num_public_6, R.drawable.num_public_7,
			R.drawable.num_public_8, R.drawable.num_public_9 };

	private static final int[] NUM_GOLD = { R.drawable.num_gold_0, R.drawable.num_gold_1,
			R.drawable.num_gold_2, R.drawable.num_gold_3, R.drawable.num_gold_4,
			R.drawable.num_gold_5, R.drawable.num_gold_6, R.drawable.num_gold_7,
			R.drawable.num_gold_8, R.drawable.num_gold_9 };

	public static boolean isFileExist(String name, Context context) {
		return context.getFileStreamPath(name).exists();
	}

	public static boolean hasCar(int carId) {
		return PlayerInfo.car.contains(carId);
	}

	/** Is this car enhanced. */
	public static boolean checkStreng(int carIndex) {
		return PlayerInfo.streng.contains(carIndex);
	}

	public static boolean hasEnoughGoldToBuy(int carIndex) {
		return PlayerInfo.getMoney() >= Init.ALL_CAR.get(carIndex).getPrice() * 10000;
	}

	public static boolean isGoldRace(int mapId) {
		return mapId >= 50 && mapId <= 52;
	}

	public static int galleryID2MapID(int galleryPos) {
		return Init.ALL_MAP.get(galleryPos);
	}

	/** The map at the gallery position after PlayerInfo.GALLERY_ID (wrapping to the first). */
	public static int getNextMapId() {
		int pos = PlayerInfo.GALLERY_ID + 1;
		if (pos < 0 || pos >= Init.ALL_MAP.size()) {
			pos = 0;
		}
		return galleryID2MapID(pos);
	}

	/**
	 * Normal map: the best time in ms (0 = none yet), -1 when not owned or unknown.
	 * Gold map: the ms left until it may be raced again (0 = now).
	 */
	public static long checkIsHasMap(int mapId) {
		if (isGoldRace(mapId)) {
			long left = getGoldRaceTime(mapId) + GOLD_WAIT_TIME - System.currentTimeMillis();
			return getGoldRaceTime(mapId) == 0 || left <= 0 ? 0 : left;
		}
		Map<String, Object> m = findMap(mapId);
		if (m == null) {
			return -1;
		}
		return Long.parseLong(m.get("time").toString());
	}

	/**
	 * Gold map: won-open when the map before it ranks 1-3. Normal map: its own ranking is 1-3.
	 */
	public static boolean checkIsSuccess(int mapId) {
		int id = mapId;
		if (isGoldRace(mapId)) {
			int pos = Init.ALL_MAP.indexOf(mapId);
			id = Init.ALL_MAP.get(pos - 1);
		}
		int ranking = returnMapRanking(id);
		return ranking >= 1 && ranking <= 3;
	}

	/** The stored ranking of an owned map; 0 = none. */
	public static int returnMapRanking(int mapId) {
		Map<String, Object> m = findMap(mapId);
		if (m == null) {
			return 0;
		}
		return Integer.parseInt(m.get("ranking").toString());
	}

	public static void updateMapTime(int mapId, long time) {
		Map<String, Object> m = findMap(mapId);
		if (m != null) {
			m.put("time", time);
		}
	}

	/**
	 * Opens the normal map that follows mapId in gallery order (gold maps open by checkIsSuccess).
	 */
	public static void OpenNextMapId(int mapId) {
		int pos = Init.ALL_MAP.indexOf(mapId);
		for (int i = pos + 1; i < Init.ALL_MAP.size(); i++) {
			int id = Init.ALL_MAP.get(i);
			if (!isGoldRace(id)) {
				openMap(id);
				return;
			}
		}
	}

	/**
	 * Opens every normal map; true when at least one was still locked.
	 */
	public static boolean unLockAllMap() {
		boolean opened = false;
		for (int id : Init.ALL_MAP) {
			if (!isGoldRace(id) && openMap(id)) {
				opened = true;
			}
		}
		return opened;
	}

	/**
	 * The gold for a place (1-7) on a normal map: places 1-3 grow with the map, 4-7 get 0.
	 * A gold map gives 0 here; an unknown map -1.
	 */
	public static int getMapReward(int mapId, int place) {
		if (isGoldRace(mapId)) {
			return 0;
		}
		if (mapId < 1 || mapId > 15) {
			return -1;
		}
		if (place < 1 || place > 3) {
			return 0;
		}
		int first = 150000 + 30000 * (mapId - 1);
		return first * (4 - place) / 3;
	}

	public static boolean checkTryCarNow() {
		return beforeTryCarSelectedCarId != -1;
	}

	/**
	 * Starts the hour a gold map waits after a race (called when a gold race ends).
	 */
	public static void startGoldWait(int mapId) {
		long now = System.currentTimeMillis();
		switch (mapId) {
		case 50:
			PlayerInfo.mLastGoldRaceTime50 = now;
			break;
		case 51:
			PlayerInfo.mLastGoldRaceTime51 = now;
			break;
		case 52:
			PlayerInfo.mLastGoldRaceTime52 = now;
			break;
		default:
			throw new RuntimeException("Not a gold map: " + mapId);
		}
	}

	public static int numToImgPublic(int digit) {
		return NUM_PUBLIC[digit];
	}

	public static int numToImgGold(int digit) {
		return NUM_GOLD[digit];
	}

	/**
	 * Fills layout with one digit image per decimal digit of number (style 1 public, 2 gold).
	 */
	public static void showNum(ViewGroup layout, Context context, long number, int style) {
		layout.removeAllViews();
		String digits = Long.toString(Math.max(0, number));
		for (int i = 0; i < digits.length(); i++) {
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(numToImg(digits.charAt(i) - '0', style));
			layout.addView(iv);
		}
	}

	/**
	 * Shows time (ms) as mm:ss.
	 */
	public static void showTime(View minTen, View minOne, View secTen, View secOne, long time,
			int style) {
		long sec = time / 1000;
		long min = Math.min(99, sec / 60);
		sec %= 60;
		setDigit(minTen, min / 10, style);
		setDigit(minOne, min % 10, style);
		setDigit(secTen, sec / 10, style);
		setDigit(secOne, sec % 10, style);
	}

	/**
	 * Shows time (ms) as mm:ss and hundredths.
	 */
	public static void showTime(View fen2, View fen1, View miao2, View miao1, View haomiao2,
			View haomiao1, long time, int style) {
		showTime(fen2, fen1, miao2, miao1, time, style);
		long hundredths = time % 1000 / 10;
		setDigit(haomiao2, hundredths / 10, style);
		setDigit(haomiao1, hundredths % 10, style);
	}

	private static void setDigit(View view, long digit, int style) {
		view.setBackgroundResource(numToImg((int) digit, style));
	}

	private static int numToImg(int digit, int style) {
		return style == 2 ? numToImgGold(digit) : numToImgPublic(digit);
	}

	private static long getGoldRaceTime(int mapId) {
		switch (mapId) {
		case 50:
			return PlayerInfo.mLastGoldRaceTime50;
		case 51:
			return PlayerInfo.mLastGoldRaceTime51;
		default:
			return PlayerInfo.mLastGoldRaceTime52;
		}
	}

	private static Map<String, Object> findMap(int mapId) {
		for (Map<String, Object> m : PlayerInfo.map) {
			if (Integer.parseInt(m.get("id").toString()) == mapId) {
				return m;
			}
		}
		return null;
	}

	/** Adds mapId to the owned maps; false when it was owned already. */
	private static boolean openMap(int mapId) {
		if (findMap(mapId) != null) {
			return false;
		}
		PlayerInfo.map.add(Init.newMapEntry(mapId, 0, 0));
		return true;
	}
}
