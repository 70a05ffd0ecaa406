package com.belletra.f3d.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plays short sound effects from res/raw; one player per process. After disableSound(),
 * playSound does nothing until enableSound().
 */
public final class SoundPlayer implements SoundPool.OnLoadCompleteListener {
	private static final int MAX_STREAMS = 4;
	private static SoundPlayer sInstance;

	private final Context mContext;
	private final SoundPool mPool;
	/** raw resource id -> SoundPool sound id */
	private final Map<Integer, Integer> mSounds = new HashMap<Integer, Integer>();
	/** sound ids asked to play before they were loaded */
	private final Set<Integer> mPending = new HashSet<Integer>();
	private boolean mEnable = true;

	@SuppressWarnings("deprecation")
	private SoundPlayer(Context context) {
		mContext = context;
		mPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		mPool.setOnLoadCompleteListener(this);
	}

	public static synchronized void createSingleton(Context context) {
		if (sInstance == null) {
			sInstance = new SoundPlayer(context.getApplicationContext());
		}
	}

	public static SoundPlayer getSingleton() {
		return sInstance;
	}

	public synchronized boolean hasSound(int rawResId) {
		return mSounds.containsKey(rawResId);
	}

	/**
	 * Loads the sound so it plays at once later.
	 */
	public synchronized void addSound(int rawResId) {
		if (!mSounds.containsKey(rawResId)) {
			mSounds.put(rawResId, mPool.load(mContext, rawResId, 1));
		}
	}

	/**
	 * Plays the sound, loading it first if needed; a sound still loading plays when loaded.
	 */
	public synchronized void playSound(int rawResId) {
		if (!mEnable) {
			return;
		}
		addSound(rawResId);
		int soundId = mSounds.get(rawResId);
		if (mPool.play(soundId, 1f, 1f, 1, 0, 1f) == 0) {
			mPending.add(soundId);
		}
	}

	public synchronized void disableSound() {
		mEnable = false;
		mPending.clear();
	}

	public synchronized void enableSound() {
		mEnable = true;
	}

	@Override
	public synchronized void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		if (mPending.remove(sampleId) && status == 0 && mEnable) {
			mPool.play(sampleId, 1f, 1f, 1, 0, 1f);
		}
	}
}
