/*
 * Fills the home fragment's second ad container once its native ads manager has loaded ads. Load
 * errors are ignored and leave the container as it was.
 */
package com.cyrarex.fragment;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

final class NativeAdsLoadListener implements NativeAdsManager.Listener {
	private HomeFragment fragment;

	NativeAdsLoadListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAdError(AdError error) {
	}

	@Override
	public final void onAdsLoaded() {
		// The callback can come after the fragment is detached, when there is no activity to build
		// the view with.
		if (this.fragment.isAdded()) {
			// Old views are removed first, so repeated loads don't stack several ad strips.
			this.fragment.adContainer2.removeAllViews();
			// The scroll view draws its ads from nativeAdsManager2, using the library's HEIGHT_100
			// layout.
			NativeAdScrollView nativeAdScrollView = new NativeAdScrollView(
					fragment.getActivity(),
					fragment.nativeAdsManager2,
					NativeAdView.Type.HEIGHT_100);

			fragment.adContainer2.addView(nativeAdScrollView);
		}
	}
}
