package com.cyrarex.event;

/**
 * Asks to delete a video from the cloud.
 */
public class VideoDeleteEvent {
	public final String videoId;

	public VideoDeleteEvent(String videoId) {
		this.videoId = videoId;
	}
}
