// Stand-in for jPCT-AE's ShaderLocator: remembers where the shaders would be read from; reads none.
package com.threed.jpct;

import android.content.res.AssetManager;
import android.content.res.Resources;

public class ShaderLocator {
	protected Resources res;
	protected int rawZipId;
	protected AssetManager assets;

	/** Shaders from a zip in res/raw. */
	public ShaderLocator(Resources res, int rawZipId) {
		this.res = res;
		this.rawZipId = rawZipId;
	}

	/** Shaders from the assets. */
	public ShaderLocator(AssetManager assets) {
		this.assets = assets;
	}
}
