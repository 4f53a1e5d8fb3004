package com.cyrarex.videoplayer.player;

/**
 * Told of VideoPlayer's state (the ExoPlayer STATE_* values) and of its errors.
 */
public interface PlayerListener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onError(Exception e);
}
