package com.cyrarex.model;

/**
 * One song, as the server sends it and as the offline store and the history keep it. Some fields
 * carry other values for offline rows: PlaylistThumb holds the download-manager id ("-1" for none),
 * Duration holds the download quality ("1", "2" or "3") and Status is 0 queued, 2 downloaded.
 */
public class SongObject {
	public String songId;
	public String songKey;
	public String songTitle;
	public String singerName;
	public String image;
	/** The local file path for offline and device songs. */
	public String streamURL;
	public String Linkdown;
	public String LinkdownHQ;
	public String linkLossless;
	public String linkShare;
	public String VideoKey;
	public String karaokeVideoKey;
	public String listened;
	public boolean AllowDownload;
	public String PlaylistID;
	public String PlaylistThumb;
	public int Status;
	public String ObjType;
	public String Duration;

	public SongObject() {
	}

	/**
	 * The row constructor. id, the store's own row id (null for new songs), is not kept: nothing
	 * reads it.
	 */
	public SongObject(Long id, String songId, String songKey, String songTitle, String singerName,
			String image, String streamURL, String Linkdown, String LinkdownHQ, String linkLossless,
			int Status, String PlaylistID, String PlaylistThumb, String duration) {
		this.songId = songId;
		this.songKey = songKey;
		this.songTitle = songTitle;
		this.singerName = singerName;
		this.image = image;
		this.streamURL = streamURL;
		this.Linkdown = Linkdown;
		this.LinkdownHQ = LinkdownHQ;
		this.linkLossless = linkLossless;
		this.Status = Status;
		this.PlaylistID = PlaylistID;
		this.PlaylistThumb = PlaylistThumb;
		Duration = duration;
	}

	public String getSongId() {
		return songId;
	}

	public String getSongTitle() {
		return songTitle;
	}

	public String getSingerName() {
		return singerName;
	}

	public String getImage() {
		return image;
	}

	public String getStreamURL() {
		return streamURL;
	}

	public String getPlaylistThumb() {
		return PlaylistThumb;
	}

	public void setPlaylistID(String playlistID) {
		PlaylistID = playlistID;
	}

	public void setPlaylistThumb(String playlistThumb) {
		PlaylistThumb = playlistThumb;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public void setStatus(int status) {
		Status = status;
	}
}
