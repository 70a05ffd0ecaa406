// Stand-in for Google Mobile Ads' AdListener: the callbacks of an ad's loading.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
