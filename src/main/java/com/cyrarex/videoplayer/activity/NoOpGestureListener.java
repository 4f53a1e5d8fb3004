/*
 * Implements every gesture callback as a no-op; each boolean callback returns false, so none of
 * these events is marked as handled. The activity argument is ignored.
 */
package com.cyrarex.videoplayer.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class NoOpGestureListener implements GestureDetector.OnGestureListener {

    NoOpGestureListener(VideoPlayerActivity activity) {
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // False tells the detector's caller that the down event was not handled.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float scrollX, float scrollY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
}
