// Stand-in for Google Mobile Ads' AdRequest: a request that no server ever answers (no network).
package com.google.android.gms.ads;

public class AdRequest {
	/** The error given to an AdListener: the ad could not be fetched. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
