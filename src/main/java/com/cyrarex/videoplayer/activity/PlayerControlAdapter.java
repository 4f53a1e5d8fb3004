/*
 * Passes playback events from the player view on to VideoPlayerActivity and ignores each one while
 * the screen is locked; every event is logged together with the lock state first.
 */
package com.cyrarex.videoplayer.activity;

import com.cyrarex.util.AppUtils;
import com.cyrarex.videoplayer.views.PlayerEventListener;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

final class PlayerControlAdapter implements PlayerEventListener {
    private VideoPlayerActivity activity;

    PlayerControlAdapter(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlay() {
        Logger.log("onPlay_screenLocked=" + this.activity.isScreenLocked);
        if (!this.activity.isScreenLocked) {
            this.activity.playVideo();
        }
    }

    @Override
    public final void onPause() {
        Logger.log("onPause_screenLocked=" + this.activity.isScreenLocked);
        if (!this.activity.isScreenLocked) {
            this.activity.pauseVideo();
        }
    }

    @Override
    public final void onResume() {
        Logger.log("onResume_screenLocked=" + this.activity.isScreenLocked);
        // Resuming goes through the same playVideo path as onPlay.
        if (!this.activity.isScreenLocked) {
            this.activity.playVideo();
        }
    }

    @Override
    public final void onCompleted() {
        Logger.log("onCompleted_screenLocked=" + this.activity.isScreenLocked);
        if (!this.activity.isScreenLocked) {
            this.activity.completeVideo();
        }
    }

    @Override
    public final void onError() {
        Logger.log("onError_screenLocked=" + this.activity.isScreenLocked);
        if (!this.activity.isScreenLocked) {
            // Unlike the other events, the hideLoading call below runs whether or not the screen
            // is locked, so an error still clears the loading UI on a locked screen.
            this.activity.releasePlayer();
            AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.rattiecvideokhonghotro));
        }
        this.activity.hideLoading();
    }
}
