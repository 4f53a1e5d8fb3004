/*
 * Passes each message from the ima logger interface unchanged to Logger; the activity argument is
 * unused.
 */
package com.cyrarex.videoplayer.activity;

import com.cyrarex.videoplayer.ima.ImaLogger;

import com.cyrarex.logging.Logger;

final class ImaLogListener implements ImaLogger {

    ImaLogListener(VideoPlayerActivity activity) {
    }

    @Override
    public void logMessage(String message) {
        Logger.log(message);
    }
}
