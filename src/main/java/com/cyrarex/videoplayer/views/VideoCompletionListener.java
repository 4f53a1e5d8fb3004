/*
 * Moves the view to the completed state 5 for both current and target state, hides the controller
 * and forwards the event to the view's completion listener; when already in state 5 it does
 * nothing, so repeated completions are ignored.
 */
package com.cyrarex.videoplayer.views;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private TextureVideoView view;

    VideoCompletionListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // 5: playback completed
        if (view.currentState != 5) {
            view.currentState = 5;
            view.targetState = 5;
            if (view.mediaController != null) {
                view.mediaController.hide();
            }
            if (view.onCompletionListener != null)
                view.onCompletionListener.onCompletion(view.mediaPlayer);
        }

    }
}
