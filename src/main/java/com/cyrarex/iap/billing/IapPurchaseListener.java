/*
 * Callback that receives a purchase's outcome together with the product involved.
 */
package com.cyrarex.iap.billing;

public interface IapPurchaseListener {
	void onPurchaseFinished(IapResponse response, IapProduct product);
}
