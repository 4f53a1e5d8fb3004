// Stand-in for Facebook Audience Network com.facebook.ads.NativeAdView, which no registry serves. No native ad is
// ever loaded, so there is nothing to render: render gives an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView {
    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        return new FrameLayout(context);
    }

    /** Template heights, in dp as in the real SDK. */
    public enum Type {
        HEIGHT_100,
        HEIGHT_300
    }
}
