/*
 * Callback that receives one consumed product with the response from its consume attempt.
 */
package com.cyrarex.iap.billing;

public interface IapRestoreCallback {
	void onConsumed(IapProduct product, IapResponse response);
}
