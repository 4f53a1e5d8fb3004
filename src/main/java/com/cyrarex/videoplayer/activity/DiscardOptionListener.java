/*
 * Receives a confirm-dialog result and ignores it; the activity argument is not kept.
 */
package com.cyrarex.videoplayer.activity;

import com.cyrarex.dialog.ConfirmDialogListener;

final class DiscardOptionListener implements ConfirmDialogListener {

    DiscardOptionListener(VideoPlayerActivity activity) {
    }

    @Override
    public void onConfirmDialogResult(int option) {

    }
}
