/*
 * Receives an inventory query's response and inventory; the inventory is null when the query
 * threw.
 */
package com.cyrarex.iap.billing;

public interface IapPurchaseCallback {
	void onInventoryResult(IapResponse response, IapError inventory);
}
