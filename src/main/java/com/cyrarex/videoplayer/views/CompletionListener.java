/*
 * When playback finishes, sets the NctVideoPlayer's state to STOPPED and then calls onCompleted on
 * every registered PlayerEventListener, so listeners already see the stopped state.
 */
package com.cyrarex.videoplayer.views;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

    private NctVideoPlayer player;

    CompletionListener(NctVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        player.playbackState = PlaybackState.STOPPED;
        for (PlayerEventListener listener : player.listeners) {
            listener.onCompleted();
        }
    }
}
