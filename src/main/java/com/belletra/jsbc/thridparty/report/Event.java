package com.belletra.jsbc.thridparty.report;

import android.content.Context;

import com.belletra.f3d.debug.WLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom events with their parameters.
 */
public class Event {
	/**
	 * A new, mutable parameter map holding key = value.
	 */
	public static Map<String, Object> create(String key, String value) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put(key, value);
		return m;
	}

	public void onEvent(Context context, String eventId, Map<String, Object> params) {
		WLog.d("report event " + eventId + ": " + params);
	}
}
