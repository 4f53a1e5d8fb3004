package com.cyrarex.event;

/**
 * A server warning to show. The type (0 from a song, 1 from a video) is not kept: nothing reads
 * it.
 */
public class MessageEvent {
	public final String message;

	public MessageEvent(int type, String message) {
		this.message = message;
	}
}
