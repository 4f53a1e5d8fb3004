package com.cyrarex.event;

/**
 * Posted when the download manager has finished the song download being tracked.
 */
public class DownloadFinishedEvent {
}
