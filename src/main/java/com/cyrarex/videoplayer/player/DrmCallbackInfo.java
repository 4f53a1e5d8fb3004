package com.cyrarex.videoplayer.player;

/**
 * Stands for the content and the provider a Widevine licence request for DASH content names.
 * MediaPlayer plays only clear streams, so no licence is asked for and neither is kept.
 */
public class DrmCallbackInfo {

    public DrmCallbackInfo(String contentId, String provider) {
    }
}
