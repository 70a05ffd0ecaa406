/*
 * Copies the application's manifest meta-data into sMetaData; a missing meta-data block or an
 * unknown package both give an empty Bundle, so sMetaData is never null after init().
 */
package com.belletra.jsbc.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belletra.f3d.debug.WLog;

/**
 * Settings given from outside the code: the application's meta-data in the manifest.
 */
public class ExtConfig {
	public static Bundle sMetaData;

	public static void init(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			sMetaData = info.metaData != null ? info.metaData : new Bundle();
		} catch (PackageManager.NameNotFoundException e) {
			sMetaData = new Bundle();
		}
		WLog.d("ext config: " + sMetaData.keySet());
	}
}
