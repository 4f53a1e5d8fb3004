package com.cyrarex.videoplayer.player;

import android.content.Context;
import android.net.Uri;

/**
 * A DASH manifest (.mpd). MediaPlayer cannot play DASH, so the player reports an error and the
 * screen shows its controls.
 */
public class DashRendererBuilder extends RendererBuilder {
    public DashRendererBuilder(Context context, String userAgent, String url, DrmCallbackInfo drmCallback) {
        super(context, Uri.parse(url));
    }
}
