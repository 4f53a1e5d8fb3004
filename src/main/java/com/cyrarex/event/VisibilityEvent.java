package com.cyrarex.event;

/**
 * Tells the device tabs whether the device page is visible.
 */
public class VisibilityEvent {
	public final boolean visible;

	public VisibilityEvent(boolean visible) {
		this.visible = visible;
	}
}
