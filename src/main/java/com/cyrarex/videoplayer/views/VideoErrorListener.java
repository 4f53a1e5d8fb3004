package com.cyrarex.videoplayer.views;

import android.app.AlertDialog;
import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final TextureVideoView view;

    VideoErrorListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int warningWhat, int warningExtra) {
        // Both states become error (-1) first, so the surface resize handler, which needs
        // targetState 3, will not restart playback.
        view.currentState = -1; // error
        view.targetState = -1;
        if (view.mediaController != null) {
            view.mediaController.hide();
        }

        /* If an error handler has been supplied, use it and finish. */
        if (view.onErrorListener != null) {
            if (view.onErrorListener.onError(view.mediaPlayer, warningWhat, warningExtra)) {
                return true;
            }
        }

        /* Otherwise, pop up an error dialog so the user knows that
         * something bad has happened. Only try and pop up the dialog
         * if we're attached to a window. When we're going away and no
         * longer have a window, don't bother showing the user an error.
         */
        if (view.getWindowToken() != null) {
            view.getContext().getResources();
            int messageId;

            // Only the progressive-playback error gets its own message. Every other code falls
            // back to the generic text.
            if (warningWhat == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                messageId = android.R.string.VideoView_error_text_invalid_progressive_playback;
            } else {
                messageId = android.R.string.VideoView_error_text_unknown;
            }

            // The dialog cannot be cancelled, so it closes only through its button, which then
            // reports completion to the view's listener.
            new AlertDialog.Builder(view.getContext()).setMessage(messageId).setPositiveButton(android.R.string.VideoView_error_button, new ErrorDialogClickListener(this)).setCancelable(false).show();
        }
        // True is returned on every path, so MediaPlayer never calls its completion listener for
        // this error.
        return true;
    }
}
