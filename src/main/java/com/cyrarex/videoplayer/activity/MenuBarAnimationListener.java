/*
 * On start of the menu bar animation, hides any open sleep timer dialog; on end, removes the bar
 * from the layout.
 */
package com.cyrarex.videoplayer.activity;

import android.view.View;
import android.view.animation.Animation;

final class MenuBarAnimationListener extends VideoAnimationListener {
    private VideoPlayerActivity activity;

    MenuBarAnimationListener(VideoPlayerActivity activity) {
        super(activity, (byte) 0);
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        activity.mMenuBar.setVisibility(View.GONE);
    }

    @Override public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // The dialog may not have been created, so it is hidden only when present.
        if (activity.sleepTimerDialog != null)
            activity.sleepTimerDialog.hide();
    }
}
