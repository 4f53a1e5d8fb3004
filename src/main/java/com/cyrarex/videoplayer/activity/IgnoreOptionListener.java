/*
 * Receives a confirm-dialog result and does nothing with it; the activity argument is discarded.
 */
package com.cyrarex.videoplayer.activity;

import com.cyrarex.dialog.ConfirmDialogListener;

final class IgnoreOptionListener implements ConfirmDialogListener {

    IgnoreOptionListener(VideoPlayerActivity activity) {
    }

    @Override
    public void onConfirmDialogResult(int option) {

    }
}
