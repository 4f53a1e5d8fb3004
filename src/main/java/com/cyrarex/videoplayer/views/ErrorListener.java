/*
 * Turns a media player error into a STOPPED state on the NctVideoPlayer and an onError call to
 * each registered listener; the what and extra codes are not passed on.
 */
package com.cyrarex.videoplayer.views;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {

    private NctVideoPlayer player;

    ErrorListener(NctVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        player.playbackState = PlaybackState.STOPPED;
        for (PlayerEventListener listener : player.listeners) {
            listener.onError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
