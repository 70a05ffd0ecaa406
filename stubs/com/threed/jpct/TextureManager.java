// Stand-in for jPCT-AE's TextureManager: the singleton holds no textures, since nothing is drawn.
package com.threed.jpct;

public class TextureManager {
	private static final TextureManager sInstance = new TextureManager();

	private TextureManager() {
	}

	public static TextureManager getInstance() {
		return sInstance;
	}

	/** Drops every texture; the stand-in holds none, so there is nothing to drop. */
	public void flush() {
	}
}
