// Stand-in for Facebook Audience Network com.facebook.ads.AdError, which no registry serves. The stand-in ads
// report only NO_FILL (message as in the real SDK).
package com.facebook.ads;

public final class AdError {
    public static final AdError NO_FILL = new AdError("No Fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
