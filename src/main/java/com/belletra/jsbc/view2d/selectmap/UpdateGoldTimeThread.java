package com.belletra.jsbc.view2d.selectmap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belletra.jsbc.view2d.util.Util;

import racing.car.csr.R;

/**
 * Refreshes the countdown of the selected gold map on the map screen once a second, until
 * destroy().
 */
public class UpdateGoldTimeThread extends Thread {
	private static final long REFRESH_MS = 1000;
	private static final String TAG_DIGITS = "gold_countdown";

	private final SelectMap mSelectMap;
	private volatile int mCurrentMapId;
	private volatile boolean mRunning = true;

	public UpdateGoldTimeThread(SelectMap selectMap) {
		super("UpdateGoldTimeThread");
		mSelectMap = selectMap;
		// A daemon thread never keeps the process alive.
		setDaemon(true);
	}

	public void setCurrentMapId(int mapId) {
		mCurrentMapId = mapId;
	}

	@Override
	public void run() {
		while (mRunning) {
			final int mapId = mCurrentMapId;
			if (Util.isGoldRace(mapId) && Util.checkIsSuccess(mapId)) {
				mSelectMap.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The selection may have moved on, or the screen closed, meanwhile.
						if (mRunning && mapId == mCurrentMapId) {
							updateGoldTime(mapId);
						}
					}
				});
			}
			try {
				Thread.sleep(REFRESH_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Shows the time left before gold map mapId can be raced again (UI thread).
	 */
	public void updateGoldTime(int mapId) {
		long left = Util.checkIsHasMap(mapId);
		View text = mSelectMap.findViewById(R.id.select_map_gold_text);
		text.setBackgroundResource(left == 0 ? R.drawable.select_map_can_gold_text
				: R.drawable.select_map_gold_counddown_text);
		ViewGroup panel = (ViewGroup) mSelectMap.findViewById(R.id.show_gold_time);
		LinearLayout digits = (LinearLayout) panel.findViewWithTag(TAG_DIGITS);
		if (digits == null) {
			digits = new LinearLayout(mSelectMap);
			digits.setTag(TAG_DIGITS);
			for (int i = 0; i < 4; i++) {
				if (i == 2) {
					TextView colon = new TextView(mSelectMap);
					colon.setText(":");
					colon.setTextSize(24);
					colon.setTextColor(0xFFFFD54F);
					digits.addView(colon);
				}
				digits.addView(new ImageView(mSelectMap));
			}
			panel.addView(digits);
		}
		Util.showTime(digits.getChildAt(0), digits.getChildAt(1), digits.getChildAt(3),
				digits.getChildAt(4), left, 2);
	}

	/**
	 * Stops the thread; later calls do nothing. It hides Thread.destroy(), which must never run.
	 */
	public void destroy() {
		if (mRunning) {
			mRunning = false;
			interrupt();
		}
	}
}
