/*
 * Turns double taps into handleDoubleTap calls and confirmed single taps into a media controller
 * toggle.
 */
package com.cyrarex.videoplayer.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class DoubleTapGestureListener implements GestureDetector.OnDoubleTapListener {

    private VideoPlayerActivity activity;

    DoubleTapGestureListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onDoubleTap(MotionEvent e) {
        if (activity.controllerHidden) {
            // While the controller is hidden, the double tap is reported as unhandled.
            return false;
        }
        activity.handleDoubleTap();
        return true;
    }

    @Override public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        // The toggle reads the view's current visibility rather than a stored flag.
        if (activity.mMediaController.getVisibility() == View.VISIBLE) {
            activity.hideMediaController();
        } else {
            activity.showMediaController(true);
        }
        return true;
    }
}
