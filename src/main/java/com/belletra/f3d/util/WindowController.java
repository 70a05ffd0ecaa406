/*
 * Drags a view by touch: once switched on, each move shifts the view by how far the finger moved
 * on screen since the last event, and switching off removes the listener.
 */
package com.belletra.f3d.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.belletra.f3d.config.GameConfig;

/**
 * Lets touches drag the game window when switched on.
 */
public class WindowController {
	private final View mWindow;
	private float mLastX;
	private float mLastY;

	public WindowController(View window, Context context, GameConfig gameConfig) {
		mWindow = window;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void setMoveWindowByTouch(boolean move) {
		if (!move) {
			mWindow.setOnTouchListener(null);
			return;
		}
		mWindow.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mLastX = event.getRawX();
					mLastY = event.getRawY();
					return true;
				case MotionEvent.ACTION_MOVE:
					// Raw coordinates are screen-based, so the view's own shift does not skew the
					// next delta; e.g. a raw x of 300 after 280 moves the view 20 px right.
					v.offsetLeftAndRight((int) (event.getRawX() - mLastX));
					v.offsetTopAndBottom((int) (event.getRawY() - mLastY));
					mLastX = event.getRawX();
					mLastY = event.getRawY();
					return true;
				default:
					return false;
				}
			}
		});
	}
}
