// Stand-in for the XTAD offer-wall SDK: downloads no offers (no network), so it never reports
// loadFinsh, and its dialogs show nothing.
package com.navycsu.ads.youfly;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

public class XTAD {
	private static final String TAG = "XTAD";

	/** Told when the offers have been downloaded. */
	public interface resultForDown {
		void loadFinsh();
	}

	private final Activity mActivity;
	private final String mNewUrl;
	private final String mAllUrl;
	private final String mExitUrl;
	private boolean mDownAllAtStart;
	private resultForDown mResultForDown;

	public XTAD(Activity activity, String jfnewUrl, String jfallUrl, String jfexitUrl) {
		mActivity = activity;
		mNewUrl = jfnewUrl;
		mAllUrl = jfallUrl;
		mExitUrl = jfexitUrl;
	}

	/** Would put offer pictures and titles in the views; with no offers they stay as they are. */
	public void getRootView(Activity activity, ImageView image1, ImageView image2, ImageView image3,
			ImageView image4, TextView text1, TextView text2, TextView text3, TextView text4) {
	}

	/** Would add the offer wall; there is none. */
	public void addJFQ() {
	}

	public void setDownAllAtStart(boolean downAllAtStart) {
		mDownAllAtStart = downAllAtStart;
	}

	public void setResultForDown(resultForDown result) {
		mResultForDown = result;
	}

	/** Would download the offers; without network nothing arrives, so loadFinsh is never called. */
	public void start() {
		Log.d(TAG, "no offer download: " + mAllUrl);
	}

	/** Would show the offer dialog; there are no offers to show. */
	public void showDialog() {
		Log.d(TAG, "no offers to show");
	}

	/** Would show the list of more offers; there are none. */
	public void showMore(boolean fromExit) {
		Log.d(TAG, "no offers to show");
	}
}
