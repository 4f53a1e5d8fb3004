/*
 * Reacts to the splash network callback by starting a version check, handing it a
 * SplashTimeoutCallback that wraps this object.
 */
package com.cyrarex.nhaccuatui;

import com.cyrarex.util.TrackingUtils;

final class SplashCallback implements NetworkListener{
	final SplashActivity activity;
	SplashCallback(SplashActivity _activity){
		this.activity = _activity;
	}

	@Override
	public final void onMobileNetwork() {
		TrackingUtils.checkVersion(new SplashTimeoutCallback(this));
	}
}
