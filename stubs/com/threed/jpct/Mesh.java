// Stand-in for jPCT-AE's Mesh: holds an object's vertices (x, y, z in a row); compress changes nothing visible.
package com.threed.jpct;

public class Mesh {
	final float[] vertices;

	Mesh(float[] vertices) {
		this.vertices = vertices;
	}

	/** Trims the mesh's buffers; the stand-in has none to trim. */
	public void compress() {
	}
}
