package com.belletra.jsbc.debug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belletra.f3d.debug.WLog;

/**
 * A small overlay on an activity showing MemoryHelper's figures, refreshed every second.
 */
public class MemProfilingWindow {
	private static final long REFRESH_MS = 1000;

	/**
	 * Adds the overlay to the activity once its content is set; tag names the log lines.
	 */
	public static void enable(Context context, final Class<?> tag) {
		final Activity activity = (Activity) context;
		final MemoryHelper helper = new MemoryHelper(activity);
		final TextView text = new TextView(activity);
		text.setTextColor(Color.YELLOW);
		text.setBackgroundColor(0x80000000);
		text.setTextSize(10);
		final Handler handler = new Handler(Looper.getMainLooper());
		// Posted to the decor view, so it runs after onCreate has set the content view.
		activity.getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				activity.addContentView(text, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
						Gravity.TOP | Gravity.LEFT));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (activity.isFinishing()) {
							return;
						}
						helper.updateMemState();
						String s = String.format("limit %dM  used %.1fM  sys avail %.0fM",
								helper.memProcessLimit, helper.memProcessUsed,
								helper.memSystemAvail);
						text.setText(s);
						WLog.d(tag.getSimpleName() + ": " + s);
						handler.postDelayed(this, REFRESH_MS);
					}
				});
			}
		});
	}
}
