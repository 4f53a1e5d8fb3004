/*
 * Starts playback when the MediaPlayer is prepared, but only if the controller is showing. It then
 * sets the prepared flag and notifies the activity.
 */
package com.cyrarex.videoplayer.activity;

import android.media.MediaPlayer;

import com.cyrarex.logging.Logger;

final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    private VideoPlayerActivity activity;

    MediaPreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.log("onPrepared");
        try {
            if (!activity.controllerHidden) {
                activity.startPlayback();
                activity.updatePlayState(true);
            } else {
                // When the controller is hidden, the video is not started and only the play state
                // is updated.
                activity.updatePlayState(false);
            }
            activity.prepared = true;
            activity.onPlayerPrepared();
        } catch (Exception e) {
            // An exception thrown before the prepared flag is set leaves prepared false, because
            // it is only printed here.
            e.printStackTrace();
        }

    }
}
