package com.cyrarex.event;

/**
 * Posted when a song download has been checked and handed to the download manager.
 */
public class DownloadSuccessEvent {
}
