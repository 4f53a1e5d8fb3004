package com.cyrarex.videoplayer.views;

/**
 * Playback lifecycle events. CompletionListener and ErrorListener fire onCompletion and onError.
 */
public interface PlayerEventListener {
    void onPrepared();

    void onStart();

    void onPause();

    void onCompletion();

    void onError();
}
