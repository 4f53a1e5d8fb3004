package com.cyrarex.model;

import java.util.ArrayList;

/**
 * One playlist (album), local playlist or cloud folder. For cloud folders liked holds the song
 * count and Genre the sync flag "true"/"false"; playlistThumb holds the synced count.
 */
public class PlaylistObject {
	public String playlistId;
	public String playlistKey;
	public String playlistTitle;
	public String playlistThumb;
	public String playlistCover;
	public String singerName;
	public String listened;
	public String TotalSongs;
	public String liked;
	public String Genre;
	public String linkShare;
	public String ObjType;
	public String playlistImage;
	public ArrayList<SongObject> ListSong;

	public PlaylistObject() {
	}

	/**
	 * The row constructor. id, the store's own row id (null for new playlists), is not kept:
	 * nothing reads it.
	 */
	public PlaylistObject(Long id, String playlistId, String playlistKey, String playlistTitle,
			String playlistThumb, String playlistCover, String singerName, String listened,
			String TotalSongs, String liked, String Genre, String linkShare, String ObjType,
			String playlistImage) {
		this.playlistId = playlistId;
		this.playlistKey = playlistKey;
		this.playlistTitle = playlistTitle;
		this.playlistThumb = playlistThumb;
		this.playlistCover = playlistCover;
		this.singerName = singerName;
		this.listened = listened;
		this.TotalSongs = TotalSongs;
		this.liked = liked;
		this.Genre = Genre;
		this.linkShare = linkShare;
		this.ObjType = ObjType;
		this.playlistImage = playlistImage;
	}
}
