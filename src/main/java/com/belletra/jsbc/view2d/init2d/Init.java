/*
 * Builds the static car and map tables at class load and moves every PlayerInfo field to and from
 * a Properties file in the app's private storage. load always resets PlayerInfo to new-player
 * values first and then overrides each field found in the file. save rebuilds the whole Properties
 * set and replaces the file. Lists are stored comma-joined, and map entries as id:time:ranking
 * triples, so the two methods must keep the same keys and formats. Callers such as the race HUD
 * call save right after each change.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.Context;

import com.belletra.f3d.debug.WLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import racing.car.csr.R;

/**
 * Game data (cars, maps) and the persistence of PlayerInfo in the private file "playerData".
 */
public class Init {
	public static final String FILE_NAME = "playerData";

	/** Set true before opening another screen so the music keeps playing across the switch. */
	public static boolean Voice = false;

	/** The cars, by car index. */
	public static List<CarInfo> ALL_CAR = new ArrayList<CarInfo>();
	/** Map ids in gallery order: a gold map after every fifth normal map. */
	public static List<Integer> ALL_MAP = new ArrayList<Integer>();

	static {
		// Runs at class load, so ALL_CAR and ALL_MAP are filled before any code reads them;
		// neither method uses its context, so null is passed.
		ReadCar(null);
		ReadMap(null);
	}

	/**
	 * Fills ALL_CAR: Porsche, Lamborghini, Audi, Bugatti Veyron (price in 10,000 gold).
	 */
	public static void ReadCar(Context context) {
		// The new list is assigned to ALL_CAR only once it is complete.
		List<CarInfo> cars = new ArrayList<CarInfo>();
		// Arguments are id, name drawable, picture drawable, price, max speed, acceleration,
		// control; car 0 costs 0 and is the car setDefaults gives as owned.
		cars.add(new CarInfo(0, R.drawable.select_car_car1_name, R.drawable.select_car_img1, 0, 4, 4, 3));
		cars.add(new CarInfo(1, R.drawable.select_car_car2_name, R.drawable.select_car_img2, 1088, 6, 6, 6));
		cars.add(new CarInfo(2, R.drawable.select_car_car3_name, R.drawable.select_car_img3, 688, 5, 5, 4));
		cars.add(new CarInfo(3, R.drawable.select_car_car4_name, R.drawable.select_car_img4, 3888, 8, 7, 7));
		ALL_CAR = cars;
	}

	/**
	 * Fills ALL_MAP in gallery order: 1..5, 50, 6..10, 51, 11..15, 52.
	 */
	public static void ReadMap(Context context) {
		List<Integer> maps = new ArrayList<Integer>();
		for (int i = 1; i <= 15; i++) {
			maps.add(i);
			// Adds a gold map after every fifth map: i=5 gives 49+1=50, i=10 gives 51, i=15 gives
			// 52, for 18 entries in all.
			if (i % 5 == 0) {
				maps.add(49 + i / 5);
			}
		}
		ALL_MAP = maps;
	}

	/**
	 * Reads PlayerInfo from "playerData", or sets a new player's defaults when there is none.
	 */
	public static void load(Context context) {
		// Defaults go first, so a missing file, a failed read or a missing key each leave
		// new-player values in place.
		setDefaults();
		if (!context.getFileStreamPath(FILE_NAME).exists()) {
			return;
		}
		Properties p = new Properties();
		try (FileInputStream in = context.openFileInput(FILE_NAME)) {
			p.load(in);
		} catch (IOException e) {
			WLog.d("can't read " + FILE_NAME + ": " + e);
			return;
		}
		// Each fallback is the value setDefaults just set.
		PlayerInfo.CAR_ID = getInt(p, "carId", PlayerInfo.CAR_ID);
		PlayerInfo.MAP_ID = getInt(p, "mapId", PlayerInfo.MAP_ID);
		PlayerInfo.GALLERY_ID = getInt(p, "galleryId", PlayerInfo.GALLERY_ID);
		// A missing key reads as "", which gives an empty list, so a file without "car" leaves no
		// owned car rather than the default car 0.
		PlayerInfo.car = readIntList(p.getProperty("car", ""));
		PlayerInfo.streng = readIntList(p.getProperty("streng", ""));
		PlayerInfo.map = new ArrayList<Map<String, Object>>();
		// Each entry is id:time:ranking, e.g. "3:65400:2" gives map 3, time 65400, ranking 2; the
		// empty string splits to one empty entry, which the length check skips. A malformed entry
		// throws out of load.
		for (String entry : p.getProperty("map", "").split(",")) {
			if (entry.length() > 0) {
				String[] f = entry.split(":");
				PlayerInfo.map.add(newMapEntry(Integer.parseInt(f[0]), Long.parseLong(f[1]),
						Integer.parseInt(f[2])));
			}
		}
		PlayerInfo.mNewPlayerGift = getBoolean(p, "newPlayerGift", PlayerInfo.mNewPlayerGift);
		PlayerInfo.Guide = getBoolean(p, "guide", PlayerInfo.Guide);
		PlayerInfo.mGoldGuide = getBoolean(p, "goldGuide", PlayerInfo.mGoldGuide);
		PlayerInfo.isVoiceEnable = getBoolean(p, "voice", PlayerInfo.isVoiceEnable);
		PlayerInfo.mLastLoginDate = getLong(p, "lastLoginDate", 0);
		PlayerInfo.alreadyTryCar2 = getBoolean(p, "tryCar2", false);
		PlayerInfo.alreadyTryCar4 = getBoolean(p, "tryCar4", false);
		PlayerInfo.mLastGetGoldNumRack50 = getLong(p, "lastGold50", 0);
		PlayerInfo.mLastGetGoldNumRack51 = getLong(p, "lastGold51", 0);
		PlayerInfo.mLastGetGoldNumRack52 = getLong(p, "lastGold52", 0);
		PlayerInfo.mLastGoldRaceTime50 = getLong(p, "goldRaceTime50", 0);
		PlayerInfo.mLastGoldRaceTime51 = getLong(p, "goldRaceTime51", 0);
		PlayerInfo.mLastGoldRaceTime52 = getLong(p, "goldRaceTime52", 0);
		// Money and item counts are private in PlayerInfo, so they go through its setters.
		PlayerInfo.setMoney(getInt(p, "money", 0));
		PlayerInfo.setItemSpeedUp(getInt(p, "itemSpeedUp", 0));
		PlayerInfo.setItemMissile(getInt(p, "itemMissile", 0));
		PlayerInfo.setItemMine(getInt(p, "itemMine", 0));
	}

	/**
	 * Writes PlayerInfo to the private file "playerData".
	 */
	public static void save(Context context) {
		Properties p = new Properties();
		p.setProperty("carId", "" + PlayerInfo.CAR_ID);
		p.setProperty("mapId", "" + PlayerInfo.MAP_ID);
		p.setProperty("galleryId", "" + PlayerInfo.GALLERY_ID);
		p.setProperty("car", join(PlayerInfo.car));
		p.setProperty("streng", join(PlayerInfo.streng));
		StringBuilder maps = new StringBuilder();
		// Entries are written in list order with the same id:time:ranking layout that load parses.
		for (Map<String, Object> m : PlayerInfo.map) {
			if (maps.length() > 0) {
				maps.append(',');
			}
			maps.append(m.get("id")).append(':').append(m.get("time")).append(':')
					.append(m.get("ranking"));
		}
		p.setProperty("map", maps.toString());
		p.setProperty("newPlayerGift", "" + PlayerInfo.mNewPlayerGift);
		p.setProperty("guide", "" + PlayerInfo.Guide);
		p.setProperty("goldGuide", "" + PlayerInfo.mGoldGuide);
		p.setProperty("voice", "" + PlayerInfo.isVoiceEnable);
		p.setProperty("lastLoginDate", "" + PlayerInfo.mLastLoginDate);
		p.setProperty("tryCar2", "" + PlayerInfo.alreadyTryCar2);
		p.setProperty("tryCar4", "" + PlayerInfo.alreadyTryCar4);
		p.setProperty("lastGold50", "" + PlayerInfo.mLastGetGoldNumRack50);
		p.setProperty("lastGold51", "" + PlayerInfo.mLastGetGoldNumRack51);
		p.setProperty("lastGold52", "" + PlayerInfo.mLastGetGoldNumRack52);
		p.setProperty("goldRaceTime50", "" + PlayerInfo.mLastGoldRaceTime50);
		p.setProperty("goldRaceTime51", "" + PlayerInfo.mLastGoldRaceTime51);
		p.setProperty("goldRaceTime52", "" + PlayerInfo.mLastGoldRaceTime52);
		p.setProperty("money", "" + PlayerInfo.getMoney());
		p.setProperty("itemSpeedUp", "" + PlayerInfo.getItemSpeedUp());
		p.setProperty("itemMissile", "" + PlayerInfo.getItemMissile());
		p.setProperty("itemMine", "" + PlayerInfo.getItemMine());
		// MODE_PRIVATE overwrites the file; a write failure is only logged, and the in-memory
		// PlayerInfo is kept.
		try (FileOutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
			p.store(out, null);
		} catch (IOException e) {
			WLog.d("can't write " + FILE_NAME + ": " + e);
		}
	}

	/**
	 * A new entry of PlayerInfo.map.
	 */
	public static Map<String, Object> newMapEntry(int id, long time, int ranking) {
		// save reads these three keys back; the values are boxed Integer, Long and Integer.
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("id", id);
		m.put("time", time);
		m.put("ranking", ranking);
		return m;
	}

	/**
	 * A new player: car 0 and map 1 owned, gift and guides on, voice on.
	 */
	private static void setDefaults() {
		PlayerInfo.CAR_ID = 0;
		PlayerInfo.MAP_ID = 1;
		PlayerInfo.GALLERY_ID = 0;
		PlayerInfo.car = new ArrayList<Integer>();
		PlayerInfo.car.add(0);
		PlayerInfo.streng = new ArrayList<Integer>();
		PlayerInfo.map = new ArrayList<Map<String, Object>>();
		PlayerInfo.map.add(newMapEntry(1, 0, 0));
		PlayerInfo.mNewPlayerGift = true;
		PlayerInfo.Guide = true;
		PlayerInfo.mGoldGuide = true;
		PlayerInfo.isVoiceEnable = true;
		PlayerInfo.mLastLoginDate = 0;
		PlayerInfo.alreadyTryCar2 = false;
		PlayerInfo.alreadyTryCar4 = false;
		PlayerInfo.mLastGetGoldNumRack50 = 0;
		PlayerInfo.mLastGetGoldNumRack51 = 0;
		PlayerInfo.mLastGetGoldNumRack52 = 0;
		PlayerInfo.mLastGoldRaceTime50 = 0;
		PlayerInfo.mLastGoldRaceTime51 = 0;
		PlayerInfo.mLastGoldRaceTime52 = 0;
		PlayerInfo.setMoney(0);
		PlayerInfo.setItemSpeedUp(0);
		PlayerInfo.setItemMissile(0);
		PlayerInfo.setItemMine(0);
	}

	/**
	 * [0, 2, 3] gives "0,2,3"; an empty list gives "".
	 */
	private static String join(List<Integer> list) {
		StringBuilder sb = new StringBuilder();
		for (Integer i : list) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(i);
		}
		return sb.toString();
	}

	/**
	 * The inverse of join: "0,2,3" gives [0, 2, 3]; "" or ",," give an empty list. A non-number
	 * throws NumberFormatException.
	 */
	private static List<Integer> readIntList(String s) {
		List<Integer> list = new ArrayList<Integer>();
		for (String v : s.split(",")) {
			if (v.length() > 0) {
				list.add(Integer.parseInt(v));
			}
		}
		return list;
	}

	/**
	 * An absent key gives def; a present value that is not an integer throws
	 * NumberFormatException.
	 */
	private static int getInt(Properties p, String key, int def) {
		String v = p.getProperty(key);
		return v == null ? def : Integer.parseInt(v);
	}

	private static long getLong(Properties p, String key, long def) {
		String v = p.getProperty(key);
		return v == null ? def : Long.parseLong(v);
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any case; any other present value reads
	 * as false.
	 */
	private static boolean getBoolean(Properties p, String key, boolean def) {
		String v = p.getProperty(key);
		return v == null ? def : Boolean.parseBoolean(v);
	}
}
