/*
 * Logs a cash purchase as one WLog line joining name, order id, code, extra and sdk info, item
 * count and price.
 */
package com.belletra.jsbc.thridparty.report;

import com.belletra.f3d.debug.WLog;

/**
 * Purchases paid with real money.
 */
public class Purchase {
	public void onRealPurchaseByCash(String name, String orderId, String code,
			String extraInfo, String sdkInfo, int itemNum, double price) {
		WLog.d("report cash purchase: " + name + ", order " + orderId + ", code " + code
				+ ", extra " + extraInfo + ", sdk " + sdkInfo + ", x" + itemNum + ", price "
				+ price);
	}
}
