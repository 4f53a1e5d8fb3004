package com.cyrarex.videoplayer.player;

/**
 * The content and the provider a Widevine licence request for DASH content names. MediaPlayer
 * plays only clear streams, so no licence is asked for.
 */
public class DrmCallbackInfo {
    public final String contentId;
    public final String provider;

    public DrmCallbackInfo(String contentId, String provider) {
        this.contentId = contentId;
        this.provider = provider;
    }
}
