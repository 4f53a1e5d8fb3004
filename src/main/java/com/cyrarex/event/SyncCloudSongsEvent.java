package com.cyrarex.event;

import com.cyrarex.model.SongObject;

import java.util.ArrayList;

/**
 * Asks to download the songs of a cloud folder; source is the folder id.
 */
public class SyncCloudSongsEvent {
	public final String source;
	public final ArrayList<SongObject> songs;

	public SyncCloudSongsEvent(String source, ArrayList<SongObject> songs) {
		this.source = source;
		this.songs = songs;
	}
}
