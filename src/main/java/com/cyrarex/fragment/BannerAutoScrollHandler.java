/*
 * Advances the home showcase pager one page every five seconds by rescheduling its own message
 * each time it is handled.
 */
package com.cyrarex.fragment;

import android.os.Handler;
import android.os.Message;

final class BannerAutoScrollHandler extends Handler {
	private HomeFragment fragment;

	BannerAutoScrollHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.fragment.homeData != null
				&& this.fragment.homeData.showCase != null) {
			// The index is used and then incremented, then wrapped by the page count; with 3
			// pages, indexes 0, 1, 2, 3 select pages 0, 1, 2, 0.
			this.fragment.showcasePager.setCurrentItem(
					this.fragment.showcaseIndex++ % this.fragment.showcaseCount,
					true);
		}

		// The next tick is queued even when there is no showcase data, so the loop keeps running
		// until its messages are removed.
		this.fragment.showcaseHandler.sendEmptyMessageDelayed(0, 5000);
	}
}
