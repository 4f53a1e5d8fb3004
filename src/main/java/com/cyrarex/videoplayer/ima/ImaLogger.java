package com.cyrarex.videoplayer.ima;

/**
 * Receives the log messages of the ad player.
 */
public interface ImaLogger {
    void logMessage(String message);
}
