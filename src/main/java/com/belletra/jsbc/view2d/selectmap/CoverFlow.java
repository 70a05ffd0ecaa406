/*
 * A Gallery that reports the start and end of each touch to an optional OnListener and then lets
 * the Gallery handle the event as usual.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The map gallery; it reports touches to an OnListener (2 on touch down, 1 on up or cancel).
 */
public class CoverFlow extends Gallery {
	/**
	 * Values passed to OnListener.setOnMonitor.
	 */
	public static final int TOUCH_START = 2;
	public static final int TOUCH_END = 1;

	private OnListener mOnListener;

	public CoverFlow(Context context) {
		super(context);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchStateListener(OnListener listener) {
		mOnListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mOnListener != null) {
			// The masked action drops pointer-index bits; move and other actions are not reported.
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mOnListener.setOnMonitor(TOUCH_START);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mOnListener.setOnMonitor(TOUCH_END);
				break;
			default:
				break;
			}
		}
		// Scrolling and selection still run whether or not a listener is set.
		return super.onTouchEvent(event);
	}
}
