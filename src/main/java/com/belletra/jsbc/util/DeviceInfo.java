package com.belletra.jsbc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Facts about the device.
 */
public class DeviceInfo {
	/**
	 * The type name of the active network ("WIFI", "MOBILE", ...), or "NONE" when there is none.
	 */
	public static String checkNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return "NONE";
		}
		return info.getTypeName();
	}
}
