// Stand-in for the in-app billing sample's Purchase: the product a purchase is for.
package com.creativedroids.util;

public class Purchase {
	private final String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "Purchase: " + mSku;
	}
}
