// Stand-in for jPCT-AE's Primitives: a "sphere" is the six points at the given radius around the centre.
package com.threed.jpct;

public class Primitives {
	public static Object3D getSphere(float scale) {
		return new Object3D(new float[] {
				scale, 0, 0, -scale, 0, 0,
				0, scale, 0, 0, -scale, 0,
				0, 0, scale, 0, 0, -scale });
	}
}
