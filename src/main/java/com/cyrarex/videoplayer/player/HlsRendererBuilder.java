/*
 * Parses an HLS playlist URL into the Uri that RendererBuilder later passes to the player's
 * prepare call.
 */
package com.cyrarex.videoplayer.player;

import android.content.Context;
import android.net.Uri;

/**
 * An HTTP Live Streaming playlist (.m3u8).
 */
public class HlsRendererBuilder extends RendererBuilder {
    public HlsRendererBuilder(Context context, String userAgent, String url) {
        super(context, Uri.parse(url));
    }
}
