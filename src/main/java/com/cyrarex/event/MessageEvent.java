package com.cyrarex.event;

/**
 * A server warning to show: type 0 from a song, 1 from a video.
 */
public class MessageEvent {
	public final int type;
	public final String message;

	public MessageEvent(int type, String message) {
		this.type = type;
		this.message = message;
	}
}
