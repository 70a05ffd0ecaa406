package com.belletra.f3d.components;

import android.opengl.GLSurfaceView;

import com.belletra.f3d.context.GameController;
import com.belletra.f3d.framework.GameStateListener;

/**
 * Draws the game and controls its run state.
 */
public interface GameRenderer extends GLSurfaceView.Renderer, GameController {
	/**
	 * The listener's onDrawFirstFrame is called once, after the first frame.
	 */
	void setGameStateListener(GameStateListener listener);
}
