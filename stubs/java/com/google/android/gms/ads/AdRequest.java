// Stand-in for Google Mobile Ads (Play services) com.google.android.gms.ads.AdRequest, which no
// registry serves. Only the members the app uses.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code the stand-in ad views and interstitials report: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
