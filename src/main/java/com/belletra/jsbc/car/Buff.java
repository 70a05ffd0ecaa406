package com.belletra.jsbc.car;

/**
 * A timed effect on a car.
 */
public class Buff {
	public enum BuffType {
		/** Faster for a while (SpeedUp, AddSpeed). */
		SPEED,
		/** Slower for a while (hit by a missile or a mine). */
		SLOW
	}

	private BuffType mType;
	/** Time left, in ms. */
	private long mRemanentTime;

	public Buff(BuffType type) {
		mType = type;
	}

	public BuffType getType() {
		return mType;
	}

	public long getRemanentTime() {
		return mRemanentTime;
	}

	public void setRemanentTime(long remanentTime) {
		mRemanentTime = remanentTime;
	}
}
