// Stand-in for Facebook Audience Network com.facebook.ads.NativeAdViewAttributes, which no registry serves.
package com.facebook.ads;

public class NativeAdViewAttributes {
    public NativeAdViewAttributes() {
    }
}
