package com.cyrarex.videoplayer.ima;

/**
 * Told what happens to the ad played before a video, so that each event can be tracked.
 */
public interface AdTrackingCallback {
    void onAdStart();

    void onAdSkip();

    void onAdComplete();

    void onAdMidpoint();

    void onAdError();
}
