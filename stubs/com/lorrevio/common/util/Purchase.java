/* Stand-in for Google Play in-app billing: one bought item (see IabHelper). */
package com.lorrevio.common.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
