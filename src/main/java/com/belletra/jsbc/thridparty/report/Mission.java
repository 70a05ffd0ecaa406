/*
 * Logs the start and the completion of a mission by its id through WLog, with no other effect.
 */
package com.belletra.jsbc.thridparty.report;

import com.belletra.f3d.debug.WLog;

/**
 * Missions begun and completed.
 */
public class Mission {
	public void onBegin(String missionId) {
		WLog.d("report mission begin: " + missionId);
	}

	public void onCompleted(String missionId) {
		WLog.d("report mission completed: " + missionId);
	}
}
