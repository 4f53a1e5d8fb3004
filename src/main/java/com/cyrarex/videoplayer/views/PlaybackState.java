package com.cyrarex.videoplayer.views;

/**
 * What NctVideoPlayer last did: it tells its listeners a play from STOPPED apart from a resume from
 * PAUSED.
 */
enum PlaybackState {
    STOPPED,
    PAUSED,
    PLAYING
}
