/*
 * Shows or hides the controller layout when the player action callback starts or stops, keeping
 * controllerHidden in step with it.
 */
package com.cyrarex.videoplayer.activity;

import android.view.View;

import com.cyrarex.videoplayer.views.PlayerActionCallback;

import com.cyrarex.logging.Logger;

final class ControllerVisibilityListener implements PlayerActionCallback {
    private VideoPlayerActivity activity;

    ControllerVisibilityListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override public void onStart() {
        activity.controllerLayout.setVisibility(View.VISIBLE);
        // The tap, seek and prepare listeners read controllerHidden, so it must change together
        // with the view.
        activity.controllerHidden = false;
        Logger.log("showController");
    }

    @Override public void onStop() {
        activity.controllerLayout.setVisibility(View.GONE);
        activity.controllerHidden = true;
        Logger.log("hideController");
    }
}
