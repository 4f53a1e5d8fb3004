// Stand-in for Facebook Audience Network com.facebook.ads.NativeAd, which no registry serves. The stand-in
// NativeAdsManager never loads one; only the members the app uses.
package com.facebook.ads;

public class NativeAd implements Ad {
    private NativeAd() {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** Which media to cache with the ads; the app always asks for all of it. */
    public enum MediaCacheFlag {
        ALL
    }
}
