/*
 * Handles the top ad response for BaseAdFragment. onSuccess parses the JSON into topAdInfo; when
 * the fragment is attached and the code is 0, Data.Type picks an AdMob banner, a Facebook banner,
 * Facebook native ads reported to the fragment itself, nothing for Admob_NATIVE, or an image
 * banner for any other type. Each view built here goes to addAdView. onFailure runs the same
 * selection against the topAdInfo already stored. There is no fallback code here, and all
 * exceptions are caught and printed.
 */
package com.cyrarex.ads;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.AdvertisementData;
import com.cyrarex.util.AppUtils;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.bumptech.glide.Glide;

import com.cyrarex.logging.Logger;

final class TopAdResponseHandler extends TextHttpResponseHandler {

	private BaseAdFragment fragment;

    TopAdResponseHandler(BaseAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
								String responseString, Throwable throwable) {
        try {
            // Checked first because building any view needs the fragment's activity.
            if (fragment.isAdded()) {
                Logger.log("processLoadedAdv");
                // Any code other than 0 shows no ad. Type is the receiver of equals, so a null
                // Type ends in the catch below.
                if (fragment.topAdInfo != null && fragment.topAdInfo.code == 0) {
                    if (fragment.topAdInfo.Data.Type.equals("Admob")) {
                        fragment.adView = new AdView(fragment.getActivity());
                        fragment.adView.setAdSize(AdSize.SMART_BANNER);
                        fragment.adView.setAdUnitId(fragment.topAdInfo.Data.id);
                        // One AdRequest is kept on the fragment and reused for every AdMob load.
                        if (fragment.adRequest == null) {
                            fragment.adRequest = new AdRequest.Builder().build();
                        }
                        // TopAdListener holds the tracking URLs back until the fragment is
                        // visible.
                        fragment.adView.setAdListener(new TopAdListener(fragment));
                        fragment.adView.loadAd(fragment.adRequest);
                        fragment.addAdView(fragment.adView);
                    } else if (fragment.topAdInfo.Data.Type.equals("FB")) {
                        // Facebook banner of fixed 320x50 size; TopFbAdListener sends tracking as
                        // soon as it loads, without the visibility wait.
                        fragment.fbAdView = new com.facebook.ads.AdView(fragment.getActivity(), fragment.topAdInfo.Data.id, com.facebook.ads.AdSize.BANNER_320_50);
                        fragment.fbAdView.loadAd();
                        fragment.fbAdView.setAdListener(new TopFbAdListener(fragment));
                        fragment.addAdView(fragment.fbAdView);
                    } else if (fragment.topAdInfo.Data.Type.equals("FB_NATIVE")) {
                        fragment.nativeAdsManager = new NativeAdsManager(fragment.getActivity(), fragment.topAdInfo.Data.id, 5);
                        // The fragment itself is the listener, so its onAdsLoaded builds the
                        // scroll view and calls addAdView; nothing is added here.
                        fragment.nativeAdsManager.setListener(fragment);
                        fragment.nativeAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
                    } else if (fragment.topAdInfo.Data.Type.equals("Admob_NATIVE")) {
                        // Admob native ads are not displayed
                    } else {
                        // Any other Type becomes a full-width image 50dp tall, filled by Glide
                        // from AdvData.Image, that opens AdvData when tapped.
                        fragment.adImage = new ImageView(fragment.getActivity());
                        fragment.adImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50, fragment.getActivity())));
                        fragment.adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        fragment.adImage.setAdjustViewBounds(true);
                        fragment.adImage.setOnClickListener(new TopAdClickListener(fragment));
                        Glide.with(fragment).load(fragment.topAdInfo.Data.AdvData.Image).into(fragment.adImage);
                        fragment.addAdView(fragment.adImage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    @Override
	public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                          String responseString) {
        try {
            Logger.log("onSuccess " + responseString);
            Gson gson = new Gson();
            // Assigned before isAdded is checked, so the parsed data remains available to
            // onFailure, the click listener and the tracking listeners even if the fragment is
            // detached.
            fragment.topAdInfo = gson.fromJson(responseString, AdvertisementData.class);
            if (fragment.isAdded()) {
                Logger.log("processLoadedAdv");
                if (fragment.topAdInfo != null && fragment.topAdInfo.code == 0) {
                    // Same selection as in onFailure. Change the two blocks together so that both
                    // paths show the same ads.
                    if (fragment.topAdInfo.Data.Type.equals("Admob")) {
                        fragment.adView = new AdView(fragment.getActivity());
                        fragment.adView.setAdSize(AdSize.SMART_BANNER);
                        fragment.adView.setAdUnitId(fragment.topAdInfo.Data.id);
                        if (fragment.adRequest == null) {
                            fragment.adRequest = new AdRequest.Builder().build();
                        }
                        fragment.adView.setAdListener(new TopAdListener(fragment));
                        fragment.adView.loadAd(fragment.adRequest);
                        fragment.addAdView(fragment.adView);
                    } else if (fragment.topAdInfo.Data.Type.equals("FB")) {
                        fragment.fbAdView = new com.facebook.ads.AdView(fragment.getActivity(), fragment.topAdInfo.Data.id, com.facebook.ads.AdSize.BANNER_320_50);
                        fragment.fbAdView.loadAd();
                        fragment.fbAdView.setAdListener(new TopFbAdListener(fragment));
                        fragment.addAdView(fragment.fbAdView);
                    } else if (fragment.topAdInfo.Data.Type.equals("FB_NATIVE")) {
                        fragment.nativeAdsManager = new NativeAdsManager(fragment.getActivity(), fragment.topAdInfo.Data.id, 5);
                        fragment.nativeAdsManager.setListener(fragment);
                        fragment.nativeAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
                    } else if (fragment.topAdInfo.Data.Type.equals("Admob_NATIVE")) {
                        // Admob native ads are not displayed
                    } else {
                        fragment.adImage = new ImageView(fragment.getActivity());
                        fragment.adImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50, fragment.getActivity())));
                        fragment.adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        fragment.adImage.setAdjustViewBounds(true);
                        fragment.adImage.setOnClickListener(new TopAdClickListener(fragment));
                        Glide.with(fragment).load(fragment.topAdInfo.Data.AdvData.Image).into(fragment.adImage);
                        fragment.addAdView(fragment.adImage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
