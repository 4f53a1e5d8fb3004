// Stand-in for Google Mobile Ads (Play services) com.google.android.gms.ads.AdListener, which no
// registry serves. Only the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
