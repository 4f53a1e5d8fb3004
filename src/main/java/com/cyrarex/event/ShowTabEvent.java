package com.cyrarex.event;

/**
 * Asks to show the chart tab of a region ("1", "2" or "3").
 */
public class ShowTabEvent {
	public final String tab;

	public ShowTabEvent(String tab) {
		this.tab = tab;
	}
}
