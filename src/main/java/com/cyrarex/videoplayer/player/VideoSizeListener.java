package com.cyrarex.videoplayer.player;

/**
 * Told the size of VideoPlayer's video once it is known, and whenever it changes.
 */
public interface VideoSizeListener {
    void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
}
