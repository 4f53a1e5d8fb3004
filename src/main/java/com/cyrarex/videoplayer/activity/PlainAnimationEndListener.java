/*
 * Adds nothing to VideoAnimationListener; the end handler only calls the base handler.
 */
package com.cyrarex.videoplayer.activity;

import android.view.animation.Animation;

final class PlainAnimationEndListener extends VideoAnimationListener {

    PlainAnimationEndListener(VideoPlayerActivity activity) {
        super(activity, (byte) 0);
    }

    @Override public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
    }
}
