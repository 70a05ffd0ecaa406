package com.belletra.jsbc.thridparty.report;

import com.belletra.f3d.debug.WLog;

/**
 * Payment reports and order ids.
 */
public class Pay {
	private static long sLastTime = 0;

	/**
	 * An order id: payId followed by the time in ms, moved on by 1 ms if needed so each call
	 * gives a new id.
	 */
	public static synchronized String createOrderId(String payId) {
		long time = System.currentTimeMillis();
		if (time <= sLastTime) {
			time = sLastTime + 1;
		}
		sLastTime = time;
		return payId + time;
	}

	public void onPayRequest(String orderId, String itemName, int priceRmbFen,
			String currencyType, int giveGold, String sdkType) {
		WLog.d("report pay request: order " + orderId + ", item " + itemName + ", price "
				+ priceRmbFen + " " + currencyType + ", give gold " + giveGold + ", sdk "
				+ sdkType);
	}

	public void onPaySuccess(String orderId) {
		WLog.d("report pay success: order " + orderId);
	}

	public void onReward(int gold, String reason) {
		WLog.d("report reward: " + gold + " gold, " + reason);
	}
}
