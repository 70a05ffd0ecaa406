/*
 * Shows a full-screen loading dialog that can't be cancelled, then posts the model loading to the
 * main looper so it runs after the dialog is up, and tells the listener when it is done. The
 * loading reads CAR_NUM copies of the map's car model under keys car0 to car6, the track group and
 * the animated finish line from the map's directory. The static getters hand these to the race.
 * The dialog stays until dismiss(), and getCarModel works only between a load and unloadAll().
 */
package com.belletra.jsbc.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belletra.f3d.components.Preloader;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.resource.Animated3DLoader;
import com.belletra.f3d.resource.Object3DGroupLoader;
import com.belletra.f3d.resource.Object3DLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;

import racing.car.csr.R;
import racing.car.csr.RaceActivity;

/**
 * Shows the loading screen and loads the race's models; the screen stays until dismiss() (the
 * first frame).
 */
public class AppPreloader extends Preloader {
	/** Cars loaded: the player and six rivals. */
	public static final int CAR_NUM = 7;

	private static Dialog sDialog;
	private static Object3DLoader sObject3DLoader;
	private static Object3DGroupLoader sGroupLoader;
	private static Animated3DLoader sAnimatedLoader;
	private static Object3D[] sTrack;
	private static Object3D sFinishLine;

	@Override
	public void preload(final GameContext gameContext, final PreloadListener listener) {
		sDialog = new Dialog(RaceActivity.activity, R.style.fullscreen_dialog);
		sDialog.setContentView(R.layout.race_loading);
		sDialog.setCancelable(false);
		sDialog.show();
		// loads after the loading screen is up
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				load(gameContext.getContext());
				listener.onFinished();
			}
		});
	}

	private static void load(Context context) {
		// MAP_ID is padded to three digits: 7 gives "game_scene/level007/res/".
		String dir = String.format("game_scene/level%03d/res/", PlayerInfo.MAP_ID);
		sObject3DLoader = new Object3DLoader(context);
		for (int i = 0; i < CAR_NUM; i++) {
			// Each start slot gets its own key, so every car gets its own model, all read from the
			// same file.
			sObject3DLoader.load("car" + i, dir + "car.Object3D");
		}
		sGroupLoader = new Object3DGroupLoader(context);
		sTrack = sGroupLoader.load("track", dir + "track.objgroup");
		sAnimatedLoader = new Animated3DLoader(context);
		sFinishLine = sAnimatedLoader.load("finish", dir + "finish.bones");
	}

	/**
	 * The model of the car in that start slot, from the loader's cache.
	 */
	public static Object3D getCarModel(int slot) {
		// Uses the same key and path as load(); before load() or after unloadAll() sObject3DLoader
		// is null and this throws a NullPointerException.
		return sObject3DLoader.loadFromCache("car" + slot,
				String.format("game_scene/level%03d/res/car.Object3D", PlayerInfo.MAP_ID));
	}

	public static Object3D[] getTrack() {
		return sTrack;
	}

	public static Object3D getFinishLine() {
		return sFinishLine;
	}

	/**
	 * Unloads every model loaded for the race.
	 */
	public static void unloadAll() {
		// Only sObject3DLoader is checked and cleared, because load() sets all three loaders
		// together; a second call does nothing.
		if (sObject3DLoader != null) {
			sObject3DLoader.unloadAll();
			sGroupLoader.unload("track");
			sAnimatedLoader.unload("finish");
			sObject3DLoader = null;
		}
	}

	public static boolean isLoading() {
		return sDialog != null && sDialog.isShowing();
	}

	public static void dismiss() {
		// Setting the field to null makes a repeated call harmless and makes isLoading() return
		// false.
		if (sDialog != null) {
			sDialog.dismiss();
			sDialog = null;
		}
	}
}
