// Stand-in for ExoPlayer v1 com.google.android.exoplayer.ExoPlaybackException, which no registry
// serves: a playback failure.
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
