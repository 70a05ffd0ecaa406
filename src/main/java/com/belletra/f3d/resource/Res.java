package com.belletra.f3d.resource;

import android.content.Context;

import com.threed.jpct.Virtualizer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Maps the scenes' resource names to files and opens them. Every level shares the models under
 * game_scene/res/ in the assets.
 */
public final class Res {
	public enum LoadType {
		ASSETS
	}

	public static class LoadInfo {
		public String loadFile;
		public LoadType loadType;

		public LoadInfo(String loadFile, LoadType loadType) {
			this.loadFile = loadFile;
			this.loadType = loadType;
		}
	}

	private static final String LEVEL_RES = "^game_scene/level\\d+/res/";
	private static final String SHARED_RES = "game_scene/res/";

	/**
	 * Applied to the loaded models when set; no game sets it.
	 */
	public static Virtualizer virtualizer;

	private Res() {
	}

	/**
	 * A new game starts without a virtualizer.
	 */
	public static void init(Context context) {
		virtualizer = null;
	}

	/**
	 * "game_scene/levelNNN/res/x" gives "game_scene/res/x" in the assets; other names stay.
	 */
	public static LoadInfo getLoadInfo(String file) {
		return new LoadInfo(file.replaceFirst(LEVEL_RES, SHARED_RES), LoadType.ASSETS);
	}

	/**
	 * Opens the file; the caller closes the stream.
	 */
	public static InputStream loadFile(Context context, String file, LoadType loadType) {
		try {
			return context.getAssets().open(file);
		} catch (IOException e) {
			throw new RuntimeException("can't open the file: assets/" + file, e);
		}
	}
}
