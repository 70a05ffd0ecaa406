/*
 * Builds and sends one crash analytics event for a throwable. It picks a reason value from the
 * exception type, refreshes a MemoryHelper and reads its process limit and free system memory,
 * then measures Java and native heap use. It also adds player state taken from ReportHelper's
 * static fields and methods. Memory and play time go in as coarse range labels or rounded whole
 * megabytes, and the filled map is passed to Report.event.onEvent under GameCrash.id.
 */
package com.belletra.jsbc.report;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.belletra.jsbc.debug.MemoryHelper;
import com.belletra.jsbc.report.MyEvent.GameCrash;
import com.belletra.jsbc.thridparty.report.Event;
import com.belletra.jsbc.thridparty.report.Report;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;

public class GameCrashReporter {
	/**
	 * Only OutOfMemoryError and NullPointerException, including their subclasses, get their own
	 * reason value; anything else gets the catch-all value.
	 */
	public static void reportGameCrash(Context context, Throwable e) {
		Map<String, Object> event;
		// step 1
		if (e instanceof OutOfMemoryError) {
			event = Event.create(GameCrash.key, GameCrash.value_OOM);

		} else if (e instanceof NullPointerException) {
			event = Event.create(GameCrash.key, GameCrash.value_NullPointer);

		} else {
			event = Event.create(GameCrash.key, GameCrash.value_Others);
		}

		// step 2
		MemoryHelper memoryHelper = new MemoryHelper(context);
		// Must run before memProcessLimit and memSystemAvail are read below, so those fields hold
		// values from this call.
		memoryHelper.updateMemState();

		DecimalFormat df = new DecimalFormat("####0");
		// A pattern with no decimals plus HALF_UP rounds megabytes to whole numbers, e.g. 12.5
		// becomes "13" and 12.4 becomes "12".
		df.setRoundingMode(RoundingMode.HALF_UP);

		// 应用内存上限
		String appMemLimit = String.valueOf(memoryHelper.memProcessLimit) + "M";

		// 系统内存
		int sysMemAvail_f = (int) memoryHelper.memSystemAvail;
		String systemMemAvail;
		// Each range excludes its lower bound and includes its upper bound, so exactly 100 gives
		// "50 - 100M" and exactly 10 gives "<10M". The int cast drops any fraction first, so 10.9
		// also gives "<10M".
		if (sysMemAvail_f > 100) {
			systemMemAvail = ">100M";
		} else if (sysMemAvail_f > 50 && sysMemAvail_f <= 100) {
			systemMemAvail = "50 - 100M";
		} else if (sysMemAvail_f > 25 && sysMemAvail_f <= 50) {
			systemMemAvail = "25 - 50M";
		} else if (sysMemAvail_f > 10 && sysMemAvail_f <= 25) {
			systemMemAvail = "10 - 25M";
		} else {
			systemMemAvail = "<10M";
		}

		// app内存使用量
		float appVMUsed = 0;

		// dalvik heap
		float totalMem = Runtime.getRuntime().totalMemory() / (1024 * 1024f);
		float freeMem = Runtime.getRuntime().freeMemory() / (1024 * 1024f);
		// Used Java heap is the memory the runtime currently holds minus its free part, in
		// megabytes.
		String appMemUsedVM = df.format(totalMem - freeMem) + "M";
		appVMUsed += totalMem - freeMem;

		// native heap
		totalMem = Debug.getNativeHeapAllocatedSize() / (1024 * 1024f);
		String appMemUsedNative = df.format(totalMem) + "M";
		appVMUsed += totalMem;

		String appMemUsedVMPlusNative = df.format(appVMUsed) + "M";

		event.put(GameCrash.key_version, Build.VERSION.RELEASE);
		event.put(GameCrash.key_memLimit, appMemLimit);
		event.put(GameCrash.key_SysMem, systemMemAvail);
		event.put(GameCrash.key_appMemUsedVM, appMemUsedVM);
		event.put(GameCrash.key_appMemUsedNative, appMemUsedNative);
		event.put(GameCrash.key_appMemUsedTotal, appMemUsedVMPlusNative);

		event.put(GameCrash.key_isNewPlayer, ReportHelper.isNewPlayer);
		event.put(GameCrash.KEY_isFirstRace, ReportHelper.isFirstRace);
		event.put(GameCrash.key_whichActivity,
				ReportHelper.getCurrentActivityName());

		// Seconds are truncated to a whole number before bucketing, so 30.9 s counts as 30 and
		// lands in the 10s - 30s label. Each bound is exclusive, e.g. exactly 600 s gives "5min -
		// 10min".
		float playingTime = (int) ReportHelper.getPlayingTime();
		String playingTimeStr;
		if (playingTime > 30 * 60) {
			playingTimeStr = ">30min"; // 半个小时
		} else if (playingTime > 10 * 60) {
			playingTimeStr = "10min - 30min";
		} else if (playingTime > 5 * 60) {
			playingTimeStr = "5min - 10min";
		} else if (playingTime > 60) {
			playingTimeStr = "1min - 5min";
		} else if (playingTime > 30) {
			playingTimeStr = "30s - 1min";
		} else if (playingTime > 10) {
			playingTimeStr = "10s - 30s ";
		} else {
			playingTimeStr = "<10s";
		}
		event.put(GameCrash.key_playingTime, playingTimeStr);

		// step 3
		Report.event.onEvent(context, GameCrash.id, event);
	}
}
