/*
 * Caches the package name and version name in static fields; if the package info is not found,
 * VERSION_NAME stays null, and both are null before init().
 */
package com.belletra.jsbc.constant;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belletra.f3d.debug.WLog;

/**
 * Values of the installed app, read once per process.
 */
public class Constant {
	public static String PACKAGE_NAME;
	public static String VERSION_NAME;

	public static void init(Context context) {
		PACKAGE_NAME = context.getPackageName();
		try {
			VERSION_NAME = context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			VERSION_NAME = null;
		}
		WLog.d("package " + PACKAGE_NAME + ", version " + VERSION_NAME);
	}
}
