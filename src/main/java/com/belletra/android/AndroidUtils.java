/*
 * Builds the launcher's install-shortcut broadcast: the shortcut takes its name and icon from the
 * given resources, and tapping it fires this package's launch intent.
 */
package com.belletra.android;

import android.content.Context;
import android.content.Intent;

/**
 * Android helpers.
 */
public class AndroidUtils {
	/**
	 * Asks the launcher to put a shortcut to this app on the desktop.
	 */
	public static void addShortcutToDesktop(Context context, int appNameRes, int iconRes) {
		// The same intent the launcher uses to open this package from its icon.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(appNameRes));
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		context.sendBroadcast(shortcut);
	}
}
