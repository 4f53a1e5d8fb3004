/*
 * Turns seek bar drags into seeks: touch start records the current position, each user move shows
 * a preview of the offset, and release seeks to the last position.
 */
package com.cyrarex.videoplayer.activity;

import android.widget.SeekBar;

final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private VideoPlayerActivity activity;
    private long startPosition;
    private long seekPosition;
    private boolean seeking;

    ProgressSeekBarListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.controllerHidden) {
            return;
        }
        // Progress is scaled by 1000; for example, progress 90 gives a seekPosition of 90000.
        seekPosition = 1000L * progress;
        seeking = fromUser;
        if (fromUser) {
            activity.showSeekPreview(seekPosition - startPosition, startPosition, false);
        }
        activity.updateProgress(seekPosition, fromUser);
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
        // -1 means no move yet, so a touch without a drag does not seek. The reset happens before
        // the hidden check, so a touch made while the controller is hidden also ends without a
        // seek.
        seekPosition = -1L;
        seeking = false;
        if (activity.controllerHidden) {
            return;
        }
        startPosition = activity.getCurrentPosition();
        activity.startSeeking();
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        // seeking reflects only the last change, so a non-user progress update during the drag
        // cancels the seek.
        if (seekPosition != -1L && seeking) {
            activity.seekTo(seekPosition);
        }
    }
}
