package com.belletra.f3d.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the background music; one player per process. After disable(), play and start do nothing
 * until enable().
 */
public final class AudioPlayer {
	private static AudioPlayer sInstance;

	private final Context mContext;
	private MediaPlayer mPlayer;
	private boolean mEnable = true;

	private AudioPlayer(Context context) {
		mContext = context;
	}

	/**
	 * Creates the player once; later calls keep it, so the music carries on.
	 */
	public static synchronized void createSingleton(Context context) {
		if (sInstance == null) {
			sInstance = new AudioPlayer(context.getApplicationContext());
		}
	}

	public static AudioPlayer getSingleton() {
		return sInstance;
	}

	/**
	 * Replaces the current track and starts it.
	 */
	public synchronized void play(int rawResId, boolean loop) {
		if (!mEnable) {
			return;
		}
		release();
		mPlayer = MediaPlayer.create(mContext, rawResId);
		if (mPlayer == null) {
			return;
		}
		mPlayer.setLooping(loop);
		mPlayer.start();
	}

	/**
	 * Resumes the current track.
	 */
	public synchronized void start() {
		if (mEnable && mPlayer != null && !mPlayer.isPlaying()) {
			mPlayer.start();
		}
	}

	public synchronized void pause() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	public synchronized boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	/**
	 * Stops the music until enable().
	 */
	public synchronized void disable() {
		mEnable = false;
		pause();
	}

	public synchronized void enable() {
		mEnable = true;
	}

	/**
	 * Releases the current track.
	 */
	public synchronized void destroy() {
		release();
	}

	private void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
