/*
 * Logs each activity pause or resume with the context's simple class name, then passes the same
 * context to MobclickAgent's matching session call.
 */
package com.belletra.jsbc.thridparty.report;

import android.content.Context;

import com.belletra.f3d.debug.WLog;
import com.umeng.analytics.MobclickAgent;

/**
 * Session reports: an activity paused or resumed.
 */
public class Base {
	public void onPause(Context context) {
		WLog.d("report base onPause: " + context.getClass().getSimpleName());
		MobclickAgent.onPause(context);
	}

	public void onResume(Context context) {
		WLog.d("report base onResume: " + context.getClass().getSimpleName());
		MobclickAgent.onResume(context);
	}
}
