/*
 * Handles the single button of the error dialog that VideoErrorListener shows by calling the
 * view's completion listener, if one is set, with the view's media player.
 */
package com.cyrarex.videoplayer.views;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    private VideoErrorListener owner;

    ErrorDialogClickListener(VideoErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (owner.view.onCompletionListener != null) {
            owner.view.onCompletionListener.onCompletion(owner.view.mediaPlayer);
        }
    }
}
