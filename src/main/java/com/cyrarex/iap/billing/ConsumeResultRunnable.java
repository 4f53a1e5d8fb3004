/*
 * Delivers a finished consume batch to the restore callback on the handler's thread, pairing the
 * first product with the first result.
 */
package com.cyrarex.iap.billing;

import java.util.List;

final class ConsumeResultRunnable implements Runnable {
	private List results;
	private ConsumeRunnable consumeRunnable;

	ConsumeResultRunnable(ConsumeRunnable consumeRunnable, List results) {
		this.consumeRunnable = consumeRunnable;
		this.results = results;
	}

	/**
	 * Index 0 of products and results line up because ConsumeRunnable adds exactly one result per
	 * product in iteration order. Later pairs are not delivered here, and an empty product list
	 * would make get(0) throw.
	 */
	public final void run() {
		this.consumeRunnable.restoreCallback.onConsumed(
				(IapProduct) this.consumeRunnable.products.get(0),
				(IapResponse) this.results.get(0));
	}
}
