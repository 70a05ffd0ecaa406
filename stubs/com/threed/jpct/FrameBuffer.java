// Stand-in for jPCT-AE's FrameBuffer: the size of the surface drawn to; holds no pixels and
// touches no GL, so clearing, showing and freeing it change nothing.
package com.threed.jpct;

public class FrameBuffer {
	private final int mWidth;
	private final int mHeight;

	public FrameBuffer(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	/** Clears the picture; there is none. */
	public void clear() {
	}

	/** Shows the picture drawn; nothing is drawn. */
	public void display() {
	}

	/** Frees the GL resources; none are held. */
	public void dispose() {
	}
}
