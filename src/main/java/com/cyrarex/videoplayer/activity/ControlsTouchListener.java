/*
 * Toggles the player controls when a finger goes down (action 0) and performs a click when it
 * lifts (action 1); returning true consumes every touch event.
 */
package com.cyrarex.videoplayer.activity;

import android.view.MotionEvent;
import android.view.View;

final class ControlsTouchListener implements View.OnTouchListener {
    private ExoPlayerActivity activity;

    ControlsTouchListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            ExoPlayerActivity.toggleControls(this.activity);
        } else if (event.getAction() == 1) {
            v.performClick();
        }
        return true;
    }
}
