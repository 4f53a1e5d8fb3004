package com.cyrarex.event;

import com.cyrarex.model.SongObject;

/**
 * Asks to delete a song from a cloud folder; cloudId is the folder.
 */
public class DeleteCloudSongEvent {
	public final String cloudId;
	public final SongObject song;

	public DeleteCloudSongEvent(String cloudId, SongObject song) {
		this.cloudId = cloudId;
		this.song = song;
	}
}
