/*
 * Handles the top-ad config request for AdsListFragment: parses it into topAdData and, for code 0
 * on an attached fragment, builds one ad in the header's adContainer by Data.Type. AdMob and
 * Facebook banners are kept in adView or fbAdView so the fragment's lifecycle can pause and
 * destroy them, the Facebook native type hands loading to a NativeAdsManager that reports to the
 * fragment, and any other type becomes a clickable image. The failure path repeats the same build
 * from the previously parsed data.
 */
package com.cyrarex.policy;

import com.facebook.ads.NativeAd.MediaCacheFlag;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.AdvertisementData;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;
import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

final class TopAdResponseHandler extends TextHttpResponseHandler {

	private AdsListFragment fragment;

	TopAdResponseHandler(AdsListFragment af) {
		fragment = af;
	}

	@Override
	public final void onFailure(int arg0, Header[] arg1, String arg2,
			Throwable arg3) {
		try {
			// A failed request rebuilds the ad from the last successfully parsed topAdData; with
			// none, or with a non-zero code, the current ad stays as it is.
			if (fragment.isAdded() && fragment.topAdData != null
					&& fragment.topAdData.code == 0) {
				// Cleared first so that a reload replaces the previous ad instead of stacking
				// another one; earlier banners are destroyed so they stop refreshing.
				fragment.destroyBanners();
				fragment.adContainer.removeAllViews();

				// A null Type throws here after the container was cleared, so the catch leaves the
				// header without an ad.
				if (fragment.topAdData.Data.Type.equals("Admob")) {
					fragment.adView = new AdView(fragment.getActivity());
					fragment.adView.setAdSize(AdSize.SMART_BANNER);
					fragment.adView.setAdUnitId(fragment.topAdData.Data.id);
					// One AdRequest is built per fragment and reused for every later banner load.
					if (fragment.adRequest == null) {
						fragment.adRequest = new AdRequest.Builder().build();
					}
					fragment.adContainer.addView(fragment.adView);
					// This listener defers impression tracking until the fragment is visible.
					fragment.adView.setAdListener(new AdmobBannerListener(
							fragment));
					fragment.adView.loadAd(fragment.adRequest);
				} else if (fragment.topAdData.Data.Type.equals("FB")) {
					fragment.fbAdView = new com.facebook.ads.AdView(
							fragment.getActivity(), fragment.topAdData.Data.id,
							com.facebook.ads.AdSize.BANNER_320_50);
					fragment.adContainer.addView(fragment.fbAdView);
					fragment.fbAdView.setAdListener(new FacebookAdListener(
							fragment));
					fragment.fbAdView.loadAd();
				} else if (fragment.topAdData.Data.Type.equals("FB_NATIVE")) {
					// Requests 5 native ads; the fragment's onAdsLoaded adds them to the
					// container, so nothing is added here.
					fragment.nativeAdsManager = new NativeAdsManager(
							fragment.getActivity(), fragment.topAdData.Data.id,
							5);
					fragment.nativeAdsManager.setListener(fragment);
					fragment.nativeAdsManager
							.loadAds(MediaCacheFlag.ALL);
				} else if (fragment.topAdData.Data.Type
						.equals("Admob_NATIVE")) {
					Logger.log("ADS_ADMOD_NATIVE");
					fragment.adView = new AdView(fragment.getActivity());
					// Fixed 300x300 size and a fixed unit id rather than Data.id;
					// AdmobNativeListener sends tracking on load without waiting for visibility.
					fragment.adView.setAdSize(new AdSize(300, 300));
					fragment.adView
							.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					if (fragment.adRequest == null) {
						fragment.adRequest = new AdRequest.Builder().build();
					}
					fragment.adContainer.addView(fragment.adView);
					fragment.adView
							.setAdListener(new AdmobNativeListener(fragment));
					fragment.adView.loadAd(fragment.adRequest);
				} else {
					fragment.adImage = new ImageView(fragment.getActivity());
					// Full container width and 50dp high, with the image stretched to fill by
					// FIT_XY.
					fragment.adImage.setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT, AppUtils.dpToPx(50,
									fragment.getActivity())));
					fragment.adImage.setScaleType(ScaleType.FIT_XY);
					fragment.adImage.setAdjustViewBounds(true);
					fragment.adImage.setOnClickListener(new AdClickListener(
							fragment));

					// Glide.with(fragment) ties the image load to the fragment's lifecycle; the
					// view is added before the image arrives.
					Glide.with(fragment)
							.load(fragment.topAdData.Data.AdvData.Image)
							.into(fragment.adImage);
					fragment.adContainer.addView(fragment.adImage);
					// A tracking error is printed here and leaves the image already in the
					// container.
					try {
						TrackingUtils.sendTracking(
								fragment.topAdData.Data.urlTrackingNCT,
								fragment.topAdData.Data.urlTrackingPartner);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public final void onSuccess(int arg0, Header[] arg1, String arg2) {

		try {
			Gson gson = new Gson();
			// Assigned before the checks, so a reply parsing to null or carrying a non-zero code
			// still replaces the stored data and a later failure then has nothing to rebuild;
			// malformed JSON throws before the assignment and keeps the old value.
			fragment.topAdData = gson
					.fromJson(arg2, AdvertisementData.class);
			// A detached fragment gets no views built, but the parsed data is still kept.
			if (fragment.isAdded() && fragment.topAdData != null
					&& fragment.topAdData.code == 0) {
				// Cleared first so that a reload replaces the previous ad instead of stacking
				// another one; earlier banners are destroyed so they stop refreshing.
				fragment.destroyBanners();
				fragment.adContainer.removeAllViews();

				// Each branch stores its banner on the fragment so onPause, onResume and
				// destroyBanners can reach it; a Type matching none of the four names falls
				// through to the image banner.
				if (fragment.topAdData.Data.Type.equals("Admob")) {

					fragment.adView = new AdView(fragment.getActivity());
					fragment.adView.setAdSize(AdSize.SMART_BANNER);
					fragment.adView.setAdUnitId(fragment.topAdData.Data.id);
					if (fragment.adRequest == null) {
						fragment.adRequest = new AdRequest.Builder().build();
					}
					fragment.adContainer.addView(fragment.adView);
					fragment.adView.setAdListener(new AdmobBannerListener(
							fragment));
					fragment.adView.loadAd(fragment.adRequest);
				} else if (fragment.topAdData.Data.Type.equals("FB")) {
					fragment.fbAdView = new com.facebook.ads.AdView(
							fragment.getActivity(), fragment.topAdData.Data.id,
							com.facebook.ads.AdSize.BANNER_320_50);
					fragment.adContainer.addView(fragment.fbAdView);
					fragment.fbAdView.setAdListener(new FacebookAdListener(
							fragment));
					fragment.fbAdView.loadAd();
				} else if (fragment.topAdData.Data.Type.equals("FB_NATIVE")) {
					// The fragment is the listener, and its onAdsLoaded both shows the ads and
					// sends the tracking.
					fragment.nativeAdsManager = new NativeAdsManager(
							fragment.getActivity(), fragment.topAdData.Data.id,
							5);
					fragment.nativeAdsManager.setListener(fragment);
					fragment.nativeAdsManager.loadAds(MediaCacheFlag.ALL);
				} else if (fragment.topAdData.Data.Type
						.equals("Admob_NATIVE")) {
					Logger.log("ADS_ADMOD_NATIVE");
					fragment.adView = new AdView(fragment.getActivity());
					fragment.adView.setAdSize(new AdSize(300, 300));
					fragment.adView
							.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					if (fragment.adRequest == null) {
						fragment.adRequest = new AdRequest.Builder().build();
					}
					fragment.adContainer.addView(fragment.adView);
					fragment.adView
							.setAdListener(new AdmobNativeListener(fragment));
					fragment.adView.loadAd(fragment.adRequest);
				} else {
					// Unlike the SDK branches, the image banner has no loading callback, so
					// tracking is sent as soon as the view is added.
					fragment.adImage = new ImageView(fragment.getActivity());
					fragment.adImage.setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT, AppUtils.dpToPx(50,
									fragment.getActivity())));
					fragment.adImage.setScaleType(ScaleType.FIT_XY);
					fragment.adImage.setAdjustViewBounds(true);
					fragment.adImage.setOnClickListener(new AdClickListener(
							fragment));

					Glide.with(fragment)
							.load(fragment.topAdData.Data.AdvData.Image)
							.into(fragment.adImage);
					fragment.adContainer.addView(fragment.adImage);
					try {
						TrackingUtils.sendTracking(
								fragment.topAdData.Data.urlTrackingNCT,
								fragment.topAdData.Data.urlTrackingPartner);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
