package com.cyrarex.videoplayer.views;

/**
 * Playback lifecycle events. CompletionListener and ErrorListener fire onCompleted and onError.
 */
public interface PlayerEventListener {
    void onPlay();

    void onResume();

    void onPause();

    void onCompleted();

    void onError();
}
