package com.cyrarex.event;

import com.cyrarex.model.VideoObject;

/**
 * Asks the video player to play another video.
 */
public class PlayVideoEvent {
	public final VideoObject video;

	public PlayVideoEvent(VideoObject video) {
		this.video = video;
	}
}
