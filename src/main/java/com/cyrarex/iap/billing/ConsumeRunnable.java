/*
 * Consumes a batch of products through BillingHelper on the calling thread and collects one
 * IapResponse per product. It then ends the helper's async operation and posts result runnables
 * back through the handler. Nothing is posted if the helper has been disposed.
 */
package com.cyrarex.iap.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ConsumeRunnable implements Runnable {
	/**
	 * Package-visible so the posted result runnables can read the products and the restore
	 * callback.
	 */
	final List products;
	final IapRestoreCallback restoreCallback;
	final IapConsumeFinishCallback finishCallback;
	private Handler handler;
	private BillingHelper helper;

	ConsumeRunnable(BillingHelper helper, List products, IapRestoreCallback restoreCallback,
			Handler handler, IapConsumeFinishCallback finishCallback) {
		this.helper = helper;
		this.products = products;
		this.restoreCallback = restoreCallback;
		this.handler = handler;
		this.finishCallback = finishCallback;
	}

	public final void run() {
		// The i-th result belongs to the i-th product: code 0 on success, or the exception's
		// result on failure, so one failed consume does not stop the later ones.
		ArrayList results = new ArrayList();
		Iterator iterator = products.iterator();

		while (iterator.hasNext()) {
			IapProduct product = (IapProduct) iterator.next();

			try {
				helper.consume(product);
				results.add(new IapResponse(0, "Successful consume of sku "
						+ product.sku));
			} catch (IapException e) {
				results.add(e.result);
			}
		}

		// Runs even when every consume failed, and before anything is posted, so the async
		// operation is closed before any callback runs.
		helper.endAsync();
		// Skipped when the helper is disposed or no callback was given; the restore callback is
		// posted before the finish callback.
		if (!helper.disposed && restoreCallback != null) {
			handler.post(new ConsumeResultRunnable(this, results));
		}

		if (!helper.disposed && finishCallback != null) {
			handler.post(new ConsumeEmptyRunnable(this, results));
		}

	}
}
