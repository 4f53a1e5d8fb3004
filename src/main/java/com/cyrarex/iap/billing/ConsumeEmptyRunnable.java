/*
 * Holds a ConsumeRunnable and its per-product results so they can be posted to the handler; its
 * run performs no action.
 */
package com.cyrarex.iap.billing;

import java.util.List;

final class ConsumeEmptyRunnable implements Runnable {
	private List results;
	private ConsumeRunnable consumeRunnable;

	ConsumeEmptyRunnable(ConsumeRunnable consumeRunnable, List results) {
		this.consumeRunnable = consumeRunnable;
		this.results = results;
	}

	public final void run() {
	}
}
