/*
 * Base for loaders that cache resources in a map keyed by name. Subclasses name their resource
 * type for the log and define unload. Adding under an existing name replaces the stored value.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.debug.WLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps loaded resources by name.
 */
public abstract class ResourceLoader<T> {
	protected Context mContext;
	protected Map<String, T> mMap = new HashMap<String, T>();

	public ResourceLoader(Context context) {
		mContext = context;
	}

	protected boolean contain(String name) {
		return mMap.containsKey(name);
	}

	protected T get(String name) {
		return mMap.get(name);
	}

	protected void add(String name, T res) {
		WLog.d("add " + getResType() + ": " + name);
		mMap.put(name, res);
	}

	protected void remove(String name) {
		mMap.remove(name);
	}

	public abstract void unload(String name);

	/**
	 * Unloads every resource by name.
	 */
	public void unloadAll() {
		// Loops over a copy of the keys, since an unload that calls remove would otherwise change
		// the map during the loop.
		for (String name : new ArrayList<String>(mMap.keySet())) {
			unload(name);
		}
	}

	protected abstract String getResType();
}
