/*
 * Copies each buffering percentage the media player reports into the view's bufferPercentage
 * field, replacing the previous value.
 */
package com.cyrarex.videoplayer.views;

import android.media.MediaPlayer;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    private TextureVideoView view;

    BufferingListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        view.bufferPercentage = percent;
    }
}
