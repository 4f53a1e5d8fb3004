/*
 * Dispatches handler messages by their what code: 3 refreshes progress, 2 hides the media
 * controller and 1 updates the system UI.
 */
package com.cyrarex.videoplayer.activity;

import android.os.Handler;
import android.os.Message;

final class PlaybackMessageHandler implements Handler.Callback {
    private VideoPlayerActivity activity;

    PlaybackMessageHandler(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.refreshProgress(true);
                break;

            case 2:
                activity.hideMediaController();
                break;

            case 1:
                activity.updateSystemUi(true);
                break;
        }
        // Every message, including unknown codes, is reported as handled.
        return true;
    }
}
