// Stand-in for Facebook Audience Network com.facebook.ads.AdSize, which no registry serves. Only the size the app
// uses.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();

    private AdSize() {
    }
}
