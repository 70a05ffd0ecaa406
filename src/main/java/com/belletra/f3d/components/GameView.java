package com.belletra.f3d.components;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The GL view the game is drawn in.
 */
public class GameView extends GLSurfaceView {
	public GameView(Context context) {
		super(context);
	}
}
