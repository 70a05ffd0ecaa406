/*
 * Logs account registration with the context's package name, and level changes, through WLog only.
 */
package com.belletra.jsbc.thridparty.report;

import android.content.Context;

import com.belletra.f3d.debug.WLog;

/**
 * The player's account: registration and level.
 */
public class Account {
	public void register(Context context) {
		WLog.d("report account register: " + context.getPackageName());
	}

	public void setLv(int level) {
		WLog.d("report account level: " + level);
	}
}
