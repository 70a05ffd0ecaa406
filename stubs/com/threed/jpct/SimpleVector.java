// Stand-in for jPCT-AE's SimpleVector: a plain 3D vector of floats.
package com.threed.jpct;

public class SimpleVector {
	public float x;
	public float y;
	public float z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public SimpleVector(SimpleVector v) {
		this(v.x, v.y, v.z);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(SimpleVector v) {
		set(v.x, v.y, v.z);
	}

	/** Adds v to this vector. */
	public void add(SimpleVector v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
