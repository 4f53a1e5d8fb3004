package com.cyrarex.videoplayer.activity;

import android.view.animation.Animation;

/**
 * Base of the player screen's animation listeners, which override what they need. On its own it
 * does nothing.
 */
class VideoAnimationListener implements Animation.AnimationListener {

    VideoAnimationListener(VideoPlayerActivity activity, byte marker) {
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
}
