// Stand-in for the GCM client library's GCMRegistrar: keeps a registration id per app in memory;
// nothing is sent (no network).
package com.google.android.gcm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class GCMRegistrar {
	/** Registration id by package name. */
	private static final Map<String, String> sRegistrationIds = new HashMap<String, String>();

	private GCMRegistrar() {
	}

	/** The app's registration id, or "" if it is not registered. */
	public static String getRegistrationId(Context context) {
		String id = sRegistrationIds.get(context.getPackageName());
		return id == null ? "" : id;
	}

	/** Registers the app for the senders; the id is made here instead of by the GCM server. */
	public static void register(Context context, String... senderIds) {
		String packageName = context.getPackageName();
		sRegistrationIds.put(packageName, packageName + ":" + String.join(",", senderIds));
	}

	public static void unregister(Context context) {
		sRegistrationIds.remove(context.getPackageName());
	}

	/** Releases what the library holds for the context; the stand-in holds nothing per context. */
	public static void onDestroy(Context context) {
	}
}
