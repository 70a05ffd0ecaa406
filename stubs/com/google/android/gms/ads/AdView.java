// Stand-in for Google Mobile Ads' AdView: a banner view that loads no ad and so stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String mAdUnitId;
	private AdSize mAdSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	/** Would fetch a banner; there is no ad service, so the view stays empty. */
	public void loadAd(AdRequest request) {
	}
}
