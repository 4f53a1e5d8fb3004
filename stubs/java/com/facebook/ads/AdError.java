// Stand-in for Facebook Audience Network com.facebook.ads.AdError, which no registry serves. The stand-in ads
// report only NO_FILL (code and message as in the real SDK).
package com.facebook.ads;

public final class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
