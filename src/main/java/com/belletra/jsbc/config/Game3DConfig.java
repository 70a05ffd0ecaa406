package com.belletra.jsbc.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.belletra.f3d.config.Config3D;
import com.belletra.f3d.config.GameConfig;

/**
 * The race's game configuration.
 */
public class Game3DConfig extends GameConfig {
	/**
	 * Debug logging only in a debuggable build.
	 */
	@Override
	public void config(Context context) {
		Config3D.debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
