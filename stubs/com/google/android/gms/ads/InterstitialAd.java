// Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads (no network), so none is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	/** Fails at once: the listener, if any, hears onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR). */
	public void loadAd(AdRequest request) {
		if (mAdListener != null) {
			mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	/** Shows the ad if loaded; none ever is. */
	public void show() {
	}
}
