package com.cyrarex.videoplayer.player;

import android.content.Context;
import android.net.Uri;

/**
 * A plain media file, such as MP4 or MP3.
 */
public class ExtractorRendererBuilder extends RendererBuilder {
    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        super(context, uri);
    }
}
