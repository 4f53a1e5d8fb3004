/*
 * Hides the media controller once its animation ends, after the base VideoAnimationListener has
 * handled the end event.
 */
package com.cyrarex.videoplayer.activity;

import android.view.View;
import android.view.animation.Animation;

final class MediaControllerAnimationListener extends VideoAnimationListener {
    private VideoPlayerActivity activity;

    MediaControllerAnimationListener(VideoPlayerActivity activity) {
        super(activity, (byte) 0);
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // Setting GONE only at the end lets the animation play out on a visible view.
        activity.mMediaController.setVisibility(View.GONE);
    }
}
