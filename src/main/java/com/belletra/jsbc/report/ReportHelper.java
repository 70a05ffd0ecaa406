/*
 * Holds process-wide static report state: new-player and first-race flags, the current screen name
 * and an accumulated play-time clock. It also provides helpers that derive a player level from
 * owned or strengthened cars. The clock keeps past nanoseconds in playingTime plus the start stamp
 * of a running period. playBegin starts a period, playPause folds it in, and getPlayingTime adds
 * any running period without stopping it. GameCrashReporter reads these values when a crash is
 * reported.
 */
package com.belletra.jsbc.report;

import android.app.Activity;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

public class ReportHelper {
	public static boolean isNewPlayer = false;

	private static long playingTime = 0;
	private static long playingStartTime = 0;

	public static boolean isFirstRace = false;

	private static String whichActivity = "none";

	/**
	 * 获得当前所在的Activity
	 */
	public static String getCurrentActivityName() {
		// Stores the converted name back; converting again leaves it unchanged because no report
		// name matches a source name.
		whichActivity = convertActivityName(whichActivity);
		return whichActivity;
	}

	// 1(无车/无强)
	// 2(无车/有强)
	// 3(车1/无强)
	// 4(车1/车1强)
	// 5(车2/无强)
	// 6(车2/车2强)
	// 7(车3/无强)
	// 8(车3/车3强);
	public static int getPlayerLv() {
		// Checks run from lowest to highest level and each hit overwrites lv, so the last true
		// check wins. For example, owning car 2 and car 1 gives 5 whether or not car 2 is
		// strengthened.
		int lv = 1;

		if (Util.checkStreng(0)) {
			lv = 2;
		}
		if (Util.hasCar(2)) {
			lv = 3;
		}
		if (Util.checkStreng(2)) {
			lv = 4;
		}
		if (Util.hasCar(1)) {
			lv = 5;
		}
		if (Util.checkStreng(1)) {
			lv = 6;
		}
		if (Util.hasCar(3)) {
			lv = 7;
		}
		if (Util.checkStreng(3)) {
			lv = 8;
		}

		return lv;
	}

	public static int getPlayerLvWhenRacing() {
		int lv = 1;
		int powerLevelIncr = 0;
		
		if (Util.checkStreng(PlayerInfo.CAR_ID)) {
			powerLevelIncr = 1;
		}
		
		// Uses the same level table, keyed by the current car, then adds one if that car is
		// strengthened: car 2 strengthened gives 3 + 1 = 4. An id outside 0 to 3 keeps 1.
		switch (PlayerInfo.CAR_ID) {
		case 0:
			lv = 1;
			break;
		case 1:
			lv = 5;
			break;
		case 2:
			lv = 3;
			break;
		case 3:
			lv = 7;
			break;
		default:
			break;
		}
		
		return lv + powerLevelIncr;
	}
	
	/**
	 * @return in second
	 */
	public static float getPlayingTime() {
		float time = playingTime;

		if (playingStartTime > 0) {
			time += System.nanoTime() - playingStartTime;
		}

		// Converts the nanosecond total to seconds, e.g. 90,000,000,000 ns gives 90.0.
		return time / 1000000000f;
	}

	public static void playBegin() {
		playingStartTime = System.nanoTime();
	}

	public static void playPause() {
		if (playingStartTime > 0) {
			playingTime += System.nanoTime() - playingStartTime;
			// 0 marks that no play period is running
			playingStartTime = 0;
		}
	}

	public static void setActivityName(Activity activity) {
		String canonicalName = activity.getClass().getName();
		// Keeps only the text after the last dot, e.g. a.b.MainActivity becomes MainActivity,
		// which convertActivityName can then map.
		whichActivity = canonicalName.replaceAll(".*\\.", "");
	}

	/**
	 * 调用的时候用一定一定要注意不能拼写错
	 * 
	 * @param activityName
	 *            the String uses to describe which view or subview or widget is
	 *            now being used or just was used
	 */
	public static void setActivityName(String activityName) {
		whichActivity = activityName;
	}

	/**
	 * 把Activity的名称转换成为上报用的名称
	 */
	private static String convertActivityName(String activity) {
		if (activity.equals("MainActivity")) {
			activity = "Menu";
		} else if (activity.equals("RaceActivity")) {
			activity = "Racing";
		} else if (activity.equals("SelectCar")) {
			activity = "Select Car";
		} else if (activity.equals("SelectMap")) {
			activity = "Select Tracks";
		} else if (activity.equals("TasksAndTools")) {
			activity = "Select tools";
		}

		return activity;
	}
}
