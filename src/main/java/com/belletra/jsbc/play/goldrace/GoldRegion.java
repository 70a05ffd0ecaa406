package com.belletra.jsbc.play.goldrace;

import com.threed.jpct.Object3D;

/**
 * A stretch of track with coins: a line in the player's lane, small coins beside it (reached with
 * the magnet) and, when asked, a big coin at its end. A passed region is placed again further on.
 */
public class GoldRegion {
	public static final float LENGTH = 400;
	public static final int LINE_GOLD_NUM = 8;
	public static final int SMALL_GOLD_NUM = 6;
	/** Distance of the small coins from the lane, across the track. */
	public static final float SMALL_GOLD_SIDE = 60;

	private GoldLine mGoldLine;
	private Gold[] mSmallGolds;
	private Gold mBigGold;
	private boolean mHasBigGold;
	private float mStartZ;

	public GoldRegion(GoldLine goldLine, Gold[] smallGolds, Gold bigGold) {
		mGoldLine = goldLine;
		mSmallGolds = smallGolds;
		mBigGold = bigGold;
	}

	public GoldLine getGoldLine() {
		return mGoldLine;
	}

	public Gold[] getSmallGolds() {
		return mSmallGolds;
	}

	/**
	 * The big coin, or null when this region has none.
	 */
	public Gold getBigGold() {
		return mHasBigGold ? mBigGold : null;
	}

	public float getEndZ() {
		return mStartZ + LENGTH;
	}

	/**
	 * Lays the coins out from startZ on, every coin shown again.
	 */
	void generate(float startZ, float laneX, boolean bigGold) {
		mStartZ = startZ;
		Gold[] line = mGoldLine.getGolds();
		float step = LENGTH / (line.length + 1);
		for (int i = 0; i < line.length; i++) {
			line[i].place(laneX, startZ + step * (i + 1));
		}
		int perSide = mSmallGolds.length / 2;
		for (int i = 0; i < mSmallGolds.length; i++) {
			float side = i < perSide ? -SMALL_GOLD_SIDE : SMALL_GOLD_SIDE;
			mSmallGolds[i].place(laneX + side, startZ + LENGTH * (i % perSide + 1) / (perSide + 1));
		}
		mHasBigGold = bigGold;
		mBigGold.place(laneX, startZ + LENGTH - step / 2);
		mBigGold.getObject3d().setVisibility(bigGold);
	}

	/**
	 * The coin of this region with that model, or null.
	 */
	Gold find(Object3D object3d) {
		for (Gold gold : mGoldLine.getGolds()) {
			if (gold.getObject3d() == object3d) {
				return gold;
			}
		}
		for (Gold gold : mSmallGolds) {
			if (gold.getObject3d() == object3d) {
				return gold;
			}
		}
		return getBigGold() != null && mBigGold.getObject3d() == object3d ? mBigGold : null;
	}
}
