// Stand-in for Google Mobile Ads (Play services) com.google.android.gms.ads.AdSize, which no
// registry serves. Only the members the app uses.
package com.google.android.gms.ads;

public final class AdSize {
    /** Full width, height chosen by the device (-1 and -2 as in the real SDK). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    public AdSize(int width, int height) {
    }
}
