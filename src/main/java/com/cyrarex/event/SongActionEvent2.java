package com.cyrarex.event;

/**
 * A song menu action on a song by its id: 0 download, 3 like, 4 share, 5 add to playlist.
 */
public class SongActionEvent2 {
	public final int action;
	public final String songId;

	public SongActionEvent2(int action, String songId) {
		this.action = action;
		this.songId = songId;
	}
}
