package com.cyrarex.event;

import com.cyrarex.model.SongObject;

/**
 * Asks to play one song alone.
 */
public class SongPlayEvent2 {
	public final SongObject song;

	public SongPlayEvent2(SongObject song) {
		this.song = song;
	}
}
