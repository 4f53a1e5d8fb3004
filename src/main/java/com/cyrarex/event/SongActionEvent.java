package com.cyrarex.event;

/**
 * An action on a song by its id; action 3 plays it (as NCTActivity.startSongAction's "ForPlaying").
 */
public class SongActionEvent {
	public final String songId;
	public final int action;

	public SongActionEvent(String songId, int action) {
		this.songId = songId;
		this.action = action;
	}
}
