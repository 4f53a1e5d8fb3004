/*
 * Hands a stored response and inventory to the refresh runnable's listener when the handler runs
 * it.
 */
package com.cyrarex.iap.billing;

final class InventoryResultRunnable implements Runnable {
	private InventoryRefreshRunnable refresh;
	private IapResponse response;
	private IapError inventory;

	InventoryResultRunnable(InventoryRefreshRunnable refresh,
			IapResponse response, IapError inventory) {
		this.refresh = refresh;
		this.response = response;
		this.inventory = inventory;
	}

	public final void run() {
		// The inventory is null here when the query threw.
		this.refresh.listener.onInventoryResult(this.response, this.inventory);
	}
}
