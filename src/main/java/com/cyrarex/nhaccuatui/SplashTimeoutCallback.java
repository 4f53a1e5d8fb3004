/*
 * When notified, clears every pending message and callback on the splash timer handler, then calls
 * launchNext.
 */
package com.cyrarex.nhaccuatui;

final class SplashTimeoutCallback implements NetworkListener{
	private SplashCallback parent;
	SplashTimeoutCallback(SplashCallback _parent){
		this.parent = _parent;
	}

	@Override
	public final void onMobileNetwork() {
		parent.activity.timerHandler.removeCallbacksAndMessages(null);
		parent.activity.launchNext();
	}
}
