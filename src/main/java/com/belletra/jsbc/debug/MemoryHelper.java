package com.belletra.jsbc.debug;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory figures of the app and the system, in MB; read by updateMemState().
 */
public class MemoryHelper {
	/** The app's heap limit, MB. */
	public int memProcessLimit;
	/** Memory the system has available, MB. */
	public float memSystemAvail;
	/** The app's Java heap in use, MB. */
	public float memProcessUsed;

	private final Context mContext;

	public MemoryHelper(Context context) {
		mContext = context;
	}

	public void updateMemState() {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		memProcessLimit = am.getMemoryClass();
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		memSystemAvail = info.availMem / (1024 * 1024f);
		Runtime rt = Runtime.getRuntime();
		memProcessUsed = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024f);
	}
}
