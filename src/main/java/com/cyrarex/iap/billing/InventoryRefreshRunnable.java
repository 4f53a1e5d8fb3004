/*
 * Runs an inventory query on the current thread, then posts the response and the inventory to the
 * listener through the handler. The post is skipped when the helper was disposed or there is no
 * listener.
 */
package com.cyrarex.iap.billing;

import android.os.Handler;

import java.util.List;

final class InventoryRefreshRunnable implements Runnable {
	private boolean querySkuDetails;
	private List moreSkus;
	/**
	 * Package-visible so InventoryResultRunnable can reach it when the handler runs it.
	 */
	final IapPurchaseCallback listener;
	private Handler handler;
	private BillingHelper helper;

	InventoryRefreshRunnable(BillingHelper helper, boolean querySkuDetails, List moreSkus,
			IapPurchaseCallback listener, Handler handler) {
		this.helper = helper;
		this.querySkuDetails = querySkuDetails;
		this.moreSkus = moreSkus;
		this.listener = listener;
		this.handler = handler;
	}

	public final void run() {
		// Success is assumed up front; a thrown IapException replaces this response and leaves
		// inventory null.
		IapResponse response = new IapResponse(0, "Inventory refresh successful.");
		IapError inventory = null;

		try {
			inventory = helper.queryInventory(querySkuDetails, moreSkus);
		} catch (IapException e) {
			response = e.result;
		}

		// Ends the async operation before posting, whether the query succeeded or not.
		helper.endAsync();
		if (!helper.disposed && listener != null) {
			handler.post(new InventoryResultRunnable(this, response, inventory));
		}

	}
}
