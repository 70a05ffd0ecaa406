package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import racing.car.csr.R;
import racing.car.csr.RaceActivity;

/**
 * The 2D overlay of the race screen: the HUD, the start countdown, the pause dialog and the finish
 * view. One per race; the next race gets a new one.
 */
public class GameViewManager {
	private static GameViewManager sInstance;

	private Activity mActivity;
	private FrameLayout mRoot;
	private View mHud;
	private Start mStart;
	private View mFinishView;
	private Dialog mPauseDialog;
	/** entryNext was called: the next manager shows itself at once. */
	private boolean mEntryNext;

	private GameViewManager(Activity activity) {
		mActivity = activity;
	}

	/**
	 * A new manager; after entryNext (the next race) it shows the HUD and the countdown at once.
	 */
	public static void createSingleton(Activity activity) {
		boolean next = sInstance != null && sInstance.mEntryNext;
		sInstance = new GameViewManager(activity);
		if (next) {
			sInstance.show();
			sInstance.showStartView();
		}
	}

	public static GameViewManager getInstance() {
		return sInstance;
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * Puts the overlay over the game view, with the HUD of the current map.
	 */
	public void show() {
		if (mRoot == null) {
			mRoot = new FrameLayout(mActivity);
			mActivity.addContentView(mRoot, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (Util.isGoldRace(PlayerInfo.MAP_ID)) {
			mHud = new GoldRaceLayout(mActivity);
		} else {
			mHud = new NormalRaceLayout(mActivity);
		}
		mRoot.addView(mHud, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The countdown; it sends the start of the race when done.
	 */
	public void showStartView() {
		if (mStart != null) {
			mStart.cancel();
		}
		mStart = new Start(mActivity);
		mRoot.addView(mStart, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		mStart.begin();
	}

	public void showPauseDialog() {
		if (mPauseDialog == null) {
			mPauseDialog = new Dialog(mActivity, R.style.fullscreen_dialog);
			mPauseDialog.setContentView(R.layout.race_pause);
			mPauseDialog.setCancelable(false);
			mPauseDialog.findViewById(R.id.pause_continue).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mPauseDialog.dismiss();
							Handler3D.resumeGame();
						}
					});
			mPauseDialog.findViewById(R.id.pause_restart).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mPauseDialog.dismiss();
							Handler3D.restartGame();
						}
					});
			mPauseDialog.findViewById(R.id.pause_menu).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mPauseDialog.dismiss();
							WooUtils.mainThreadHandler.sendEmptyMessage(RaceActivity.MSG_RETURN_TO_SELECT_MAP);
						}
					});
		}
		mPauseDialog.show();
	}

	/**
	 * The game goes on again: the pause dialog closes and the HUD shows the current counts.
	 */
	public void drawAgain(Activity activity) {
		mActivity = activity;
		dismissPauseDialog();
		refreshHud();
	}

	/**
	 * The race starts again: the finish view and the countdown go, the HUD comes back.
	 */
	public void restart() {
		mEntryNext = false;
		dismissPauseDialog();
		if (mStart != null) {
			mStart.cancel();
			mStart = null;
		}
		if (mFinishView != null) {
			mRoot.removeView(mFinishView);
			mFinishView = null;
		}
		if (mHud != null) {
			mHud.setVisibility(View.VISIBLE);
		}
		refreshHud();
	}

	/**
	 * Takes the overlay off the screen.
	 */
	public void release() {
		dismissPauseDialog();
		if (mStart != null) {
			mStart.cancel();
			mStart = null;
		}
		if (mRoot != null) {
			((ViewGroup) mRoot.getParent()).removeView(mRoot);
			mRoot = null;
		}
	}

	/**
	 * The player leaves the finish view for another race.
	 */
	public void entryNext() {
		mEntryNext = true;
	}

	/**
	 * Shows the finish view in place of the HUD.
	 */
	public void showFinishView(View view) {
		dismissPauseDialog();
		if (mHud != null) {
			mHud.setVisibility(View.GONE);
		}
		mFinishView = view;
		mRoot.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void dismissPauseDialog() {
		if (mPauseDialog != null && mPauseDialog.isShowing()) {
			mPauseDialog.dismiss();
		}
	}

	private void refreshHud() {
		if (mHud instanceof NormalRaceLayout) {
			((NormalRaceLayout) mHud).updateItems();
		}
	}
}
