package com.cyrarex.videoplayer.activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Runs the ad before the video: it is shown once loaded, and the video plays when the ad is
 * closed or none can be had. Each step is logged and tracked.
 */
final class PreRollAdListener extends AdListener {
    private VideoPlayerActivity activity;
    private InterstitialAd interstitialAd;

    PreRollAdListener(VideoPlayerActivity activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override public void onAdLoaded() {
        activity.imaLogger.logMessage("onAdLoaded");
        interstitialAd.show();
        activity.adTrackingCallback.onAdStart();
    }

    @Override public void onAdClosed() {
        activity.imaLogger.logMessage("onAdClosed");
        activity.adTrackingCallback.onAdComplete();
        activity.onPreRollFinished();
    }

    @Override public void onAdFailedToLoad(int errorCode) {
        activity.imaLogger.logMessage("onAdFailedToLoad " + errorCode);
        activity.adTrackingCallback.onAdError();
        activity.onPreRollFinished();
    }
}
