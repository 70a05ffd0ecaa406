package com.belletra.jsbc.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 3D-side helpers.
 */
public class Util3D {
	/**
	 * Shows a toast from the GL thread (on the main thread).
	 */
	public static void showToastInGLThread(final Context context, final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
