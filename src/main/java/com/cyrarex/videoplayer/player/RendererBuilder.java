package com.cyrarex.videoplayer.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.ExoPlayer;

/**
 * Gives VideoPlayer its stream. The ExoPlayer stand-in plays every kind of stream through
 * MediaPlayer, so each builder comes down to the stream's address. The user agent the builders
 * are given is not passed on: MediaPlayer sends its own.
 */
public abstract class RendererBuilder {
    private final Context context;
    private final Uri uri;

    RendererBuilder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    final void buildRenderers(ExoPlayer player) {
        player.prepare(context, uri);
    }
}
