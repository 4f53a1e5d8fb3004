/*
 * Handles the middle ad response and builds the matching ad for MiddleAdFragment. onSuccess parses
 * the JSON into fragment.adInfo. Code 224 shows the subclass's fallback ad, and code 0 picks by
 * Data.Type: an AdMob banner, a Facebook banner, Facebook native ads, nothing for Admob_NATIVE, or
 * an image banner for any other type. onFailure runs the same branches against whatever adInfo is
 * already stored, so it shows nothing while adInfo is null. Every view or manager it creates is
 * stored on the fragment, and exceptions are caught and printed.
 */
package com.cyrarex.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.cyrarex.model.AdvertisementData;
import com.cyrarex.util.AppUtils;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.cyrarex.logging.Logger;

final class MiddleAdResponseHandler extends TextHttpResponseHandler {

    private MiddleAdFragment fragment;

    MiddleAdResponseHandler(MiddleAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                                String responseString, Throwable throwable) {
        try {
            // The fragment may have been detached while the request was pending, so isAdded is
            // checked before the activity is used.
            if (fragment.isAdded() && fragment.adInfo != null
                    && (fragment.adInfo.code == 0 || fragment.adInfo.code == 224)) {
                try {
                    Logger.log("processMiddleAdv");
                    // Code 224 is checked first and never reads Data, so a fallback response needs
                    // no ad data.
                    if (fragment.adInfo.code == 224) {
                        fragment.showFallbackAd();
                    } else {
                        // Type is the receiver of equals, so a null Type throws; the exception is
                        // caught and printed, and no ad is shown.
                        if (fragment.adInfo.Data.Type
                                .equals("Admob")) {
                            if (fragment.isAdded()) {
                                fragment.middleAdView = new AdView(fragment.getActivity());
                                fragment.middleAdView.setAdSize(AdSize.SMART_BANNER);
                                fragment.middleAdView.setAdUnitId(fragment.adInfo.Data.id);
                                // One AdRequest is built per fragment and reused for later AdMob
                                // loads.
                                if (fragment.middleAdRequest == null) {
                                    fragment.middleAdRequest = new AdRequest.Builder().build();
                                }
                                // The listener is attached before loadAd, so the loaded callback
                                // that sends tracking reaches it.
                                fragment.middleAdView.setAdListener(new MiddleAdListener(fragment));
                                fragment.middleAdView.loadAd(fragment.middleAdRequest);
                                // The banner is handed to showAdView right after its load starts,
                                // not after it completes.
                                fragment.showAdView(fragment.middleAdView);
                            }
                        } else if (fragment.adInfo.Data.Type
                                .equals("FB")) {
                            if (fragment.isAdded()) {
                                // BANNER_320_50 is a fixed size, unlike AdMob's SMART_BANNER,
                                // which adapts to the screen width.
                                fragment.middleFbAdView = new com.facebook.ads.AdView(
                                        fragment.getActivity(), fragment.adInfo.Data.id,
                                        com.facebook.ads.AdSize.BANNER_320_50);
                                fragment.showAdView(fragment.middleFbAdView);
                                fragment.middleFbAdView.setAdListener(new MiddleFbAdListener(fragment));
                                fragment.middleFbAdView.loadAd();
                            }
                        } else if (fragment.adInfo.Data.Type
                                .equals("FB_NATIVE")) {
                            if (fragment.isAdded()) {
                                // Asks for up to 5 native ads; NativeAdsListener later takes one
                                // of them with nextNativeAd for this slot.
                                fragment.middleNativeAdsManager = new NativeAdsManager(
                                        fragment.getActivity(), fragment.adInfo.Data.id, 5);
                                fragment.middleNativeAdsManager.setListener(new NativeAdsListener(fragment));
                                fragment.middleNativeAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
                            }
                        } else if (fragment.adInfo.Data.Type
                                .equals("Admob_NATIVE")) {
                            if (fragment.isAdded()) {
                                // Admob native ads are not displayed
                            }
                        } else {
                            // Any other Type is shown as an image: a full-width ImageView 50dp
                            // tall, filled by Glide from AdvData.Image, that opens AdvData when
                            // tapped.
                            if (fragment.isAdded()) {
                                fragment.middleAdImage = new ImageView(fragment.getActivity());
                                fragment.middleAdImage.setLayoutParams(new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(
                                        50,
                                        fragment.getActivity())));
                                // FIT_XY stretches the image to fill the 50dp strip exactly,
                                // whatever its aspect ratio.
                                fragment.middleAdImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                fragment.middleAdImage.setAdjustViewBounds(true);
                                fragment.middleAdImage.setOnClickListener(new MiddleAdClickListener(fragment));
                                Glide.with(fragment)
                                        .load(fragment.adInfo.Data.AdvData.Image)
                                        .into(fragment.middleAdImage);
                                fragment.showAdView(fragment.middleAdImage);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
            Gson gson = new Gson();
            // Each response replaces adInfo, even one that yields no ad; later listeners read it
            // for tracking URLs and click targets.
            fragment.adInfo = gson.fromJson(responseString, AdvertisementData.class);
            // Only code 0 or 224 leads to an ad; any other code, or a detached fragment, shows nothing.
            if (fragment.isAdded() && fragment.adInfo != null
                    && (fragment.adInfo.code == 0 || fragment.adInfo.code == 224)) {
                try {
                    Logger.log("processMiddleAdv");
                    if (fragment.adInfo.code == 224) {
                        fragment.showFallbackAd();
                    } else {
                        // Same selection as in onFailure. Change the two blocks together so that
                        // both paths show the same ads.
                        if (fragment.adInfo.Data.Type
                                .equals("Admob")) {
                            if (fragment.isAdded()) {
                                fragment.middleAdView = new AdView(fragment.getActivity());
                                fragment.middleAdView.setAdSize(AdSize.SMART_BANNER);
                                // Data.id is used as the AdMob ad unit id; in the FB and FB_NATIVE
                                // branches it is the Facebook placement id.
                                fragment.middleAdView.setAdUnitId(fragment.adInfo.Data.id);
                                if (fragment.middleAdRequest == null) {
                                    fragment.middleAdRequest = new AdRequest.Builder().build();
                                }
                                fragment.middleAdView.setAdListener(new MiddleAdListener(fragment));
                                fragment.middleAdView.loadAd(fragment.middleAdRequest);
                                fragment.showAdView(fragment.middleAdView);
                            }
                        } else if (fragment.adInfo.Data.Type
                                .equals("FB")) {
                            if (fragment.isAdded()) {
                                fragment.middleFbAdView = new com.facebook.ads.AdView(
                                        fragment.getActivity(), fragment.adInfo.Data.id,
                                        com.facebook.ads.AdSize.BANNER_320_50);
                                fragment.showAdView(fragment.middleFbAdView);
                                fragment.middleFbAdView.setAdListener(new MiddleFbAdListener(fragment));
                                fragment.middleFbAdView.loadAd();
                            }
                        } else if (fragment.adInfo.Data.Type
                                .equals("FB_NATIVE")) {
                            if (fragment.isAdded()) {
                                // The manager is stored on the fragment because NativeAdsListener
                                // reads fragment.middleNativeAdsManager when the ads load.
                                fragment.middleNativeAdsManager = new NativeAdsManager(
                                        fragment.getActivity(), fragment.adInfo.Data.id, 5);
                                fragment.middleNativeAdsManager.setListener(new NativeAdsListener(fragment));
                                fragment.middleNativeAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
                            }
                        } else if (fragment.adInfo.Data.Type
                                .equals("Admob_NATIVE")) {
                            if (fragment.isAdded()) {
                                // Admob native ads are not displayed
                            }
                        } else {
                            if (fragment.isAdded()) {
                                // The ImageView is stored on the fragment as middleAdImage before
                                // being passed to showAdView.
                                fragment.middleAdImage = new ImageView(fragment.getActivity());
                                fragment.middleAdImage.setLayoutParams(new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(
                                        50,
                                        fragment.getActivity())));
                                fragment.middleAdImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                fragment.middleAdImage.setAdjustViewBounds(true);
                                fragment.middleAdImage.setOnClickListener(new MiddleAdClickListener(fragment));
                                Glide.with(fragment)
                                        .load(fragment.adInfo.Data.AdvData.Image)
                                        .into(fragment.middleAdImage);
                                fragment.showAdView(fragment.middleAdImage);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
