/*
 * Passes every info event from the media player unchanged to the view's onInfoListener when one is
 * set, and returns true whether or not one is set.
 */
package com.cyrarex.videoplayer.views;

import android.media.MediaPlayer;

final class VideoInfoListener implements MediaPlayer.OnInfoListener {

    private TextureVideoView view;

    VideoInfoListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        if (view.onInfoListener != null) {
            view.onInfoListener.onInfo(mp, arg1, arg2);
        }
        return true;
    }
}
