/*
 * Runnable built from a LogActivity callback; its run performs no action.
 */
package com.cyrarex.logging;

final class EmptyCallbackRunnable implements Runnable {
	EmptyCallbackRunnable(final LogActivity.Callback callback) {
	}

	public final void run() {
	}
}
