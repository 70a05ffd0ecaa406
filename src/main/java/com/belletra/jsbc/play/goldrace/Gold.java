package com.belletra.jsbc.play.goldrace;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * A coin on the track: its model and the gold it pays. A collected coin is hidden.
 */
public class Gold {
	private Object3D mObject3d;
	private int mValue;

	public Gold(Object3D object3d, int value) {
		mObject3d = object3d;
		mValue = value;
	}

	public Object3D getObject3d() {
		return mObject3d;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * Puts the coin's centre at (x, its own height, z) and shows it.
	 */
	void place(float x, float z) {
		mObject3d.clearTranslation();
		SimpleVector c = mObject3d.getTransformedCenter();
		mObject3d.translate(new SimpleVector(x - c.x, 0, z - c.z));
		mObject3d.setVisibility(true);
	}
}
