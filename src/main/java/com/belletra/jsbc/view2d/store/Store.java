/*
 * Shows the player's money as digit images and sells gold through two paths. buyGold asks the Fee
 * pay singleton for "Gold" and credits it on paySuccess. buymessage starts a billing purchase of
 * SKU, and a successful result is consumed before buysuccess credits it. Both paths share
 * buyskutemp, which must name the item before buysuccess reads it. mHelper is built in onCreate
 * and cleared in onDestroy, and the billing listeners stop once it is null.
 */
package com.belletra.jsbc.view2d.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.creativedroids.util.IabHelper;
import com.creativedroids.util.IabResult;
import com.creativedroids.util.Purchase;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import racing.car.csr.SubMenuActivity;
import racing.car.csr.R;

/**
 * The gold top-up screen: shows the money and buys "Gold".
 */
public class Store extends SubMenuActivity {
	private static final String TAG = "Store";
	/**
	 * The one product id sent to launchPurchaseFlow, and the only one the purchase listener
	 * consumes.
	 */
	private static final String SKU = "store";

	/**
	 * Static handle to the open screen, passed to launchPurchaseFlow as its activity.
	 */
	public static Store sInstance;

	private final Context context = this;
	private IabHelper mHelper;
	/** The item being bought. */
	public String buyskutemp = "Gold";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store);
		sInstance = this;
		showMoney();
		// The billing key comes from the string resource bill_key.
		mHelper = new IabHelper(context, getResources().getString(R.string.bill_key));
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				// A failed setup is only logged; the screen still opens.
				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				}
			}
		});
	}

	/**
	 * In MenuTest, a click on store_buy_gold reaches this method and the pay dialog appears.
	 */
	public void buyGold(View view) {
		buyskutemp = "Gold";
		Fee.getSingleton().pay(buyskutemp, new PayResult() {
			@Override
			public void paySuccess() {
				buysuccess();
			}
		});
	}

	/**
	 * Called by the pay dialog's OK: starts the billing purchase of itemName.
	 */
	public void buymessage(int code, String itemName) {
		// Set before the flow starts so that buysuccess later credits this item.
		buyskutemp = itemName;
		// Request code 10001 comes back through onActivityResult, which hands it to mHelper.
		mHelper.launchPurchaseFlow(sInstance, SKU, 10001, mPurchaseFinishedListener,
				itemName);
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				Log.d(TAG, "Error purchasing: " + result);
				Toast.makeText(context, "Error in purchasing :", Toast.LENGTH_SHORT).show();
			} else if (mHelper != null && purchase.getSku().equals(SKU)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// Once onDestroy has nulled mHelper, a late callback is dropped.
			if (mHelper == null) {
				return;
			}
			if (result.isSuccess()) {
				buysuccess();
			} else {
				Toast.makeText(context, "Purchased failed!", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Credits the gold the bought item gives.
	 */
	public void buysuccess() {
		// The gold comes from the pay item named by buyskutemp. For example, money 1234 and a
		// giveGold of 100 give 1334.
		int gold = Fee.getSingleton().getPayItem(buyskutemp).giveGold;
		PlayerInfo.setMoney(PlayerInfo.getMoney() + gold);
		// Saved at once so the credit outlives the process.
		Init.save(getApplicationContext());
		Report.pay.onReward(gold, "Store " + buyskutemp);
		showMoney();
		Toast.makeText(this, "Purchase Success!", Toast.LENGTH_SHORT).show();
	}

	private void showMoney() {
		// Style 1 uses the public digits, one image per digit: 1234 gives four children, as
		// MenuTest asserts.
		Util.showNum((ViewGroup) findViewById(R.id.store_money), getApplicationContext(),
				PlayerInfo.getMoney(), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper gets the result first; only results it does not handle go to the
		// superclass.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void next(View v) {
		buyGold(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only cleared if no newer Store has replaced it.
		if (sInstance == this) {
			sInstance = null;
		}
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}
}
