package com.cyrarex.model;

/**
 * The top 20 charts of songs, playlists and videos, each with an image and its first items.
 */
public class Top20Object {
	public String ImageSong;
	public String ImagePlaylist;
	public String ImageVideo;
	public Top20Item[] SongItems;
	public Top20Item[] PlaylistItems;
	public Top20Item[] VideoItems;

	public static class Top20Item {
		public String RefId;
		public String RefTitle;
	}
}
