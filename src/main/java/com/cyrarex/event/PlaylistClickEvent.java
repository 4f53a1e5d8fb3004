package com.cyrarex.event;

import com.cyrarex.model.PlaylistObject;

/**
 * Asks to play a playlist.
 */
public class PlaylistClickEvent {
	public final PlaylistObject playlist;

	public PlaylistClickEvent(PlaylistObject playlist) {
		this.playlist = playlist;
	}
}
