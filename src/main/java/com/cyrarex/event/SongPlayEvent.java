package com.cyrarex.event;

import com.cyrarex.model.PlaylistObject;

/**
 * Asks to play a related playlist.
 */
public class SongPlayEvent {
	public final PlaylistObject playlist;

	public SongPlayEvent(PlaylistObject playlist) {
		this.playlist = playlist;
	}
}
