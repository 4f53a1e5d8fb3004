/*
 * Callback that receives a single IapResponse once an operation completes.
 */
package com.cyrarex.iap.billing;

public interface IapResultListener {
	void onResult(IapResponse response);
}
