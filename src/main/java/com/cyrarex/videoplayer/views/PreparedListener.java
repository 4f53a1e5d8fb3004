/*
 * Runs once the media player has prepared a source. It marks the view prepared (state 2), allows
 * pausing and seeking, notifies the view's onPreparedListener and enables the controller, records
 * the video size and applies any pending seek. Playback then starts if the size is known and the
 * view is not live, or, when either side is zero, only if play was already requested (target state
 * 3).
 */
package com.cyrarex.videoplayer.views;

import android.media.MediaPlayer;

import com.cyrarex.logging.Logger;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private TextureVideoView view;

    PreparedListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        view.currentState = 2; // prepared
        Logger.log("onPrepared");

        view.canPause = view.canSeekBack = view.canSeekForward = true;

        if (view.onPreparedListener != null) {
            view.onPreparedListener.onPrepared(view.mediaPlayer);
        }
        if (view.mediaController != null) {
            view.mediaController.setEnabled(true);
        }

        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();

        // A position saved before preparation is applied here, before start below; zero means no
        // seek is pending.
        int seekToPosition = view.seekWhenPrepared;
        if (seekToPosition != 0) {
            view.seekTo(seekToPosition);
        }

        if (view.videoWidth == 0 || view.videoHeight == 0) {
            if (view.targetState == 3) { // playing
                view.start();
            }
        } else {
            view.getSurfaceTexture().setDefaultBufferSize(view.videoWidth, view.videoHeight);
            if (view.isLive)
                return;
            view.start();

            if (view.mediaController != null) {
                view.mediaController.show();
            }
        }
    }
}
