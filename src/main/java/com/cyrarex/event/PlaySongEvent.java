package com.cyrarex.event;

import com.cyrarex.model.SongObject;

import java.util.ArrayList;

/**
 * Asks to play the songs from the song at index.
 */
public class PlaySongEvent {
	public final ArrayList<SongObject> songs;
	public final int index;

	public PlaySongEvent(ArrayList<SongObject> songs, int index) {
		this.songs = songs;
		this.index = index;
	}
}
