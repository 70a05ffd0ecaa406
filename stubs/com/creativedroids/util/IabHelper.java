// Stand-in for the in-app billing sample's IabHelper: the billing service is not there, so every
// request is answered at once with a failed IabResult (billing unavailable); nothing is ever paid.
package com.creativedroids.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
	/** Told when the setup has finished. */
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	/** Told when a purchase has finished; purchase is null when it failed. */
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/** Told when a purchase has been consumed. */
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	protected final Context mContext;
	protected final String mSignatureBase64;

	public IabHelper(Context context, String base64PublicKey) {
		mContext = context;
		mSignatureBase64 = base64PublicKey;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(unavailable("setting up"));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		listener.onIabPurchaseFinished(unavailable("purchasing " + sku), null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, unavailable("consuming " + purchase));
	}

	/** Whether the result belonged to a purchase flow; none is ever started here. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Unbinds from the billing service; there is no binding. */
	public void dispose() {
	}

	private static IabResult unavailable(String what) {
		return new IabResult(IabResult.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"Billing unavailable while " + what);
	}
}
