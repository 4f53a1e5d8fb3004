package com.cyrarex.event;

/**
 * Asks the online page to show the tab at position.
 */
public class OnlineTabEvent {
	public final int position;

	public OnlineTabEvent(int position) {
		this.position = position;
	}
}
