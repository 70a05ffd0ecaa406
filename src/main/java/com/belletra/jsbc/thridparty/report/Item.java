/*
 * Logs each item purchase with its name, count and price through WLog only.
 */
package com.belletra.jsbc.thridparty.report;

import com.belletra.f3d.debug.WLog;

/**
 * Items bought.
 */
public class Item {
	public void onPurchaseItem(String item, int num, double price) {
		WLog.d("report item purchase: " + item + " x" + num + ", price " + price);
	}
}
