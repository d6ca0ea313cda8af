/* Stand-in for Google Play in-app billing: the items bought, none here (see IabHelper). */
package com.lorrevio.common.util;

public class Inventory {

	public boolean hasPurchase(String sku) {
		return false;
	}
}
