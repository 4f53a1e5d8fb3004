package com.cyrarex.videoplayer.player;

import android.content.Context;
import android.net.Uri;

/**
 * A Smooth Streaming manifest (.ism). MediaPlayer cannot play Smooth Streaming, so the player
 * reports an error and the screen shows its controls.
 */
public class SmoothStreamingRendererBuilder extends RendererBuilder {
    public SmoothStreamingRendererBuilder(Context context, String userAgent, String url, DrmTokenProvider drmCallback) {
        super(context, Uri.parse(url));
    }
}
