/*
 * Pauses the video when a call rings or is answered and resumes it when the line goes idle. It
 * resumes only if this listener did the pausing, which the pausedByCall flag on the activity
 * records. Other call states are ignored.
 */
package com.cyrarex.videoplayer.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cyrarex.logging.Logger;

final class PhoneCallStateListener extends PhoneStateListener {

    private VideoPlayerActivity activity;

    private PhoneCallStateListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    // The byte parameter only distinguishes this constructor from the private one.
    PhoneCallStateListener(VideoPlayerActivity activity, byte marker) {
        this(activity);
    }

    @Override public void onCallStateChanged(int i, String s) {
        switch (i) {
            case TelephonyManager.CALL_STATE_RINGING:
                Logger.log("CALL_STATE_RINGING");
                // Only a playing video is paused and flagged, so a video the user paused stays
                // paused after the call.
                if (activity.videoView != null && activity.videoView.isPlaying()) {
                    activity.pausePlayback();
                    activity.pausedByCall = true;
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                Logger.log("CALL_STATE_IDLE");
                if (activity.videoView != null && activity.pausedByCall) {
                    // Resumes through videoView.start() directly, then clears the flag so a later
                    // idle event does nothing.
                    activity.videoView.start();
                    activity.pausedByCall = false;
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Logger.log("CALL_STATE_OFFHOOK");
                // When ringing already paused the video, isPlaying is false here and the flag set
                // on ringing is kept.
                if (activity.videoView != null && activity.videoView.isPlaying()) {
                    activity.pausePlayback();
                    activity.pausedByCall = true;
                }
                break;
        }
    }
}
