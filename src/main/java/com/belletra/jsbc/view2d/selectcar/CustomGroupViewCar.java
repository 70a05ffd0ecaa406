/*
 * Lays its children side by side, each as wide as the pager, and shows one page through the
 * horizontal scroll offset. onInterceptTouchEvent takes a gesture once it moves horizontally past
 * the touch slop or while a snap is running. onTouchEvent then drags the scroll, clamped to the
 * pages, and on release picks a page by fling velocity or by the nearest half. snapToScreen
 * animates there with the Scroller. mCurScreen is the target page shared by layout, snapping and
 * release.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A horizontal pager of car pages, one screen wide each. It snaps to a page after a drag or
 * snapToScreen; a drag that moves it to another page tells its OnViewChangeListener.
 */
public class CustomGroupViewCar extends ViewGroup {
	/**
	 * In pixels per second, since the velocity is computed with units of 1000.
	 */
	private static final int SNAP_VELOCITY = 600;
	private static final int SNAP_DURATION = 300;

	private final Scroller mScroller;
	private final int mGravity;
	private final int mTouchSlop;
	private int mCurScreen;
	/**
	 * The first layout jumps straight to the initial screen.
	 */
	private boolean mFirstLayout = true;
	private VelocityTracker mVelocityTracker;
	private float mLastMotionX;
	private boolean mDragging;
	private OnViewChangeListener mListener;

	/**
	 * gravity places each page vertically in the pager; initialScreen is the page shown first.
	 */
	public CustomGroupViewCar(Context context, AttributeSet attrs, int gravity,
			int initialScreen) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGravity = gravity;
		mCurScreen = initialScreen;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every page gets exactly the pager's width; the height spec is passed on unchanged.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// An exact height is kept; otherwise the pager is as tall as its tallest page.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int h = child.getMeasuredHeight();
			int top;
			// Only vertical gravity is used, e.g. height 400, page 300, CENTER_VERTICAL gives top
			// 50.
			switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.BOTTOM:
				top = height - h;
				break;
			case Gravity.CENTER_VERTICAL:
				top = (height - h) / 2;
				break;
			default:
				top = 0;
				break;
			}
			// Page i spans x from i*width to (i+1)*width.
			child.layout(i * width, top, (i + 1) * width, top + h);
		}
		// On the first layout or a size change, any animation stops and the scroll jumps to
		// mCurScreen*width, so a new width keeps the same page.
		if (mFirstLayout || changed) {
			mScroller.forceFinished(true);
			scrollTo(mCurScreen * width, 0);
			mFirstLayout = false;
		}
	}

	/**
	 * Scrolls to page index. The listener is not told: the caller has done that.
	 */
	public void snapToScreen(int index) {
		// Clamps to a valid page; with no children, min gives -1 and max brings it to 0.
		final int screen = Math.max(0, Math.min(index, getChildCount() - 1));
		// E.g. width 720, scrollX 1000, index 2 gives dx 440.
		int dx = screen * getWidth() - getScrollX();
		mCurScreen = screen;
		// mCurScreen is updated even when no scroll is needed.
		if (dx == 0) {
			return;
		}
		mScroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
		// Frames are posted one by one; once the Scroller is done, the view lands exactly on the
		// page unless a later snap has changed mCurScreen.
		postOnAnimation(new Runnable() {
			@Override
			public void run() {
				if (mScroller.computeScrollOffset()) {
					scrollTo(mScroller.getCurrX(), 0);
					postOnAnimation(this);
				} else if (screen == mCurScreen) {
					scrollTo(screen * getWidth(), 0);
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// A touch during a running snap is taken at once.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal travel counts; the reset start point makes the drag begin here.
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mDragging = true;
				mLastMotionX = ev.getX();
			}
			break;
		// Up, cancel and any other action end interception.
		default:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a running snap so the finger takes over.
			mScroller.forceFinished(true);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving right gives a negative delta and scrolls toward earlier pages.
			int deltaX = (int) (mLastMotionX - x);
			int max = (getChildCount() - 1) * getWidth();
			int target = Math.max(0, Math.min(max, getScrollX() + deltaX));
			scrollTo(target, 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Positive velocity means the finger moved right, toward the previous page.
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityX = mVelocityTracker.getXVelocity();
			// E.g. width 720: scrollX 1100 gives (1100+360)/720 = 2, scrollX 1000 gives 1.
			int nearest = getWidth() == 0 ? mCurScreen
					: (getScrollX() + getWidth() / 2) / getWidth();
			int before = mCurScreen;
			// A fast fling moves one page from mCurScreen and overrides the nearest page.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				snapToScreen(nearest);
			}
			// snapToScreen does not notify, so the listener is told here, and only when the page
			// changed.
			if (mCurScreen != before && mListener != null) {
				mListener.OnViewChange(mCurScreen);
			}
			// The tracker is recycled; the next gesture obtains a new one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		default:
			break;
		}
		// Consumes every event so the whole gesture stays with the pager.
		return true;
	}
}
