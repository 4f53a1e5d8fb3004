package com.cyrarex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.model.VideoObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @description OfflineCache keeps the downloaded songs, the offline playlists, the cloud folders
 * and the downloaded videos in SQLite.
 *
 * Some columns hold other values than their names say, as the callers store them: in SONGS,
 * streamURL is the local path, PlaylistThumb the download-manager id ("-1" for none), Duration the
 * download quality and Status 0 queued, 1 stopped, 2 downloaded. In PLAYLIST, for cloud folders,
 * liked is the song count and Genre the sync flag "true"/"false". In VIDEO, HasSubtitle is the
 * download-manager id and Other the download status ("8" done).
 *
 * A song has one row per playlist it is in. Playlist "1" holds the songs downloaded one by one.
 * List results are never null.
 */
public class OfflineCache {
	private static OfflineCache mOfflineCache;

	private static final String DATABASE_NAME = "offline.db";
	private static final int DATABASE_VERSION = 1;

	private static final String SONGS_TABLE = "SONGS";
	private static final String PLAYLIST_TABLE = "PLAYLIST";
	private static final String VIDEO_TABLE = "VIDEO";

	private static final String ID = "_id";
	private static final String SONG_ID = "songId";
	private static final String STREAM_URL = "streamURL";
	private static final String STATUS = "Status";
	private static final String PLAYLIST_ID = "PlaylistID";
	private static final String PLAYLIST_THUMB = "PlaylistThumb";
	private static final String DURATION = "Duration";
	private static final String OBJ_TYPE = "ObjType";
	private static final String FOLDER_ID = "playlistId";
	private static final String TITLE = "playlistTitle";
	private static final String GENRE = "Genre";
	private static final String LIKED = "liked";
	private static final String VIDEO_ID = "videoId";
	private static final String HAS_SUBTITLE = "HasSubtitle";
	private static final String OTHER = "Other";

	private static final String SONG_IN_PLAYLIST = SONG_ID + " = ? and " + PLAYLIST_ID + " = ?";

	private static final String CLOUD_SONG = "CLOUDSONG";
	private static final String CLOUD_FOLDER = "CLOUDFOLDER";

	/**
	 * Columns in the order of the SongObject row constructor, then ObjType.
	 */
	private static final String[] SONG_COLUMNS = { ID, SONG_ID, "songKey", "songTitle", "singerName", "image", STREAM_URL, "Linkdown", "LinkdownHQ", "linkLossless", STATUS, PLAYLIST_ID, PLAYLIST_THUMB, DURATION, OBJ_TYPE };
	/**
	 * Columns in the order of the PlaylistObject row constructor.
	 */
	private static final String[] PLAYLIST_COLUMNS = { ID, FOLDER_ID, "playlistKey", TITLE, "playlistThumb", "playlistCover", "singerName", "listened", "TotalSongs", LIKED, GENRE, "linkShare", OBJ_TYPE, "playlistImage" };
	/**
	 * Columns in the order of the 8-argument VideoObject constructor, then the download fields.
	 */
	private static final String[] VIDEO_COLUMNS = { VIDEO_ID, "videoKey", "videoTitle", "videoImage", "videoThumb", "singerName", "linkShare", "Time", STREAM_URL, "LinkDown", "Quality", HAS_SUBTITLE, OTHER };

	private static final String CREATE_TABLE_SONGS = "create table " + SONGS_TABLE + " (" + ID + " integer primary key, " + SONG_ID + " text, songKey text, songTitle text, singerName text, image text, " + STREAM_URL + " text, Linkdown text, LinkdownHQ text, linkLossless text, " + STATUS + " integer not null, " + PLAYLIST_ID + " text, " + PLAYLIST_THUMB + " text, " + DURATION + " text, " + OBJ_TYPE + " text);";
	private static final String CREATE_TABLE_PLAYLIST = "create table " + PLAYLIST_TABLE + " (" + ID + " integer primary key, " + FOLDER_ID + " text unique, playlistKey text, " + TITLE + " text, playlistThumb text, playlistCover text, singerName text, listened text, TotalSongs text, " + LIKED + " text, " + GENRE + " text, linkShare text, " + OBJ_TYPE + " text, playlistImage text);";
	private static final String CREATE_TABLE_VIDEO = "create table " + VIDEO_TABLE + " (" + ID + " integer primary key, " + VIDEO_ID + " text unique, videoKey text, videoTitle text, videoImage text, videoThumb text, singerName text, linkShare text, Time text, " + STREAM_URL + " text, LinkDown text, Quality text, " + HAS_SUBTITLE + " text, " + OTHER + " text);";

	private DBHelper mDBHelper;

	private SQLiteDatabase mDB;

	/**
	 * Opens the database right away. If that fails, it is only printed, and later calls fail and
	 * return their failure values.
	 */
	public OfflineCache(Context context) {
		mDBHelper = new DBHelper(context);
		try {
			mDB = mDBHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates one shared instance on first use, on the application context.
	 */
	public static synchronized OfflineCache getInstance(Context context) {
		if (mOfflineCache == null) {
			mOfflineCache = new OfflineCache(context.getApplicationContext());
		}
		return mOfflineCache;
	}

	// ---------------------------------------------------------------- songs

	/**
	 * Adds one row. The row's streamURL is localPath, whatever the song's own streamURL holds.
	 */
	public synchronized void insertSong(SongObject song, String localPath) {
		try {
			ContentValues values = new ContentValues();
			values.put(SONG_ID, song.songId);
			values.put("songKey", song.songKey);
			values.put("songTitle", song.songTitle);
			values.put("singerName", song.singerName);
			values.put("image", song.image);
			values.put(STREAM_URL, localPath);
			values.put("Linkdown", song.Linkdown);
			values.put("LinkdownHQ", song.LinkdownHQ);
			values.put("linkLossless", song.linkLossless);
			values.put(STATUS, song.Status);
			values.put(PLAYLIST_ID, song.PlaylistID);
			values.put(PLAYLIST_THUMB, song.PlaylistThumb);
			values.put(DURATION, song.Duration);
			values.put(OBJ_TYPE, song.ObjType);
			mDB.insert(SONGS_TABLE, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a device song to its PlaylistID. Returns false, and adds nothing, when it is already
	 * there.
	 */
	public synchronized boolean insertDeviceSongToPlaylist(SongObject song) {
		if (existedSongInPlaylist(song.songId, song.PlaylistID)) {
			return false;
		}
		insertSong(song, song.streamURL);
		return true;
	}

	public synchronized void updateSong(int status, String songId, String playlistId, String playlistThumb, String duration, String localPath) {
		ContentValues values = new ContentValues();
		values.put(STATUS, status);
		values.put(PLAYLIST_THUMB, playlistThumb);
		values.put(DURATION, duration);
		values.put(STREAM_URL, localPath);
		update(SONGS_TABLE, values, SONG_IN_PLAYLIST, songId, playlistId);
	}

	public synchronized void updateSongStatus(String songId, String playlistId, int status) {
		ContentValues values = new ContentValues();
		values.put(STATUS, status);
		update(SONGS_TABLE, values, SONG_IN_PLAYLIST, songId, playlistId);
	}

	/**
	 * Marks the song of this download-manager id as downloaded.
	 */
	public synchronized void updateDownloadedSongSuccess(String downloadId) {
		ContentValues values = new ContentValues();
		values.put(STATUS, 2);
		update(SONGS_TABLE, values, PLAYLIST_THUMB + " = ?", downloadId);
	}

	/**
	 * Sets the status of every song not yet downloaded. Returns whether there was any.
	 */
	public synchronized boolean setDownloadingSongStatus(int status) {
		ContentValues values = new ContentValues();
		values.put(STATUS, status);
		return update(SONGS_TABLE, values, STATUS + " <> 2") > 0;
	}

	public synchronized boolean existedSongInPlaylist(String songId, String playlistId) {
		return count(SONGS_TABLE, SONG_IN_PLAYLIST, songId, playlistId) > 0;
	}

	public synchronized void deleteSong(SongObject song) {
		delete(SONGS_TABLE, SONG_IN_PLAYLIST, song.songId, song.PlaylistID);
	}

	/**
	 * Deletes the song of this download-manager id.
	 */
	public synchronized void deleteSong(String downloadId) {
		delete(SONGS_TABLE, PLAYLIST_THUMB + " = ?", downloadId);
	}

	/**
	 * Deletes the song from the playlist and returns its local path, or null.
	 */
	public synchronized String deleteSong(String songId, String playlistId) {
		ArrayList<SongObject> songs = querySongs(SONG_IN_PLAYLIST, null, songId, playlistId);
		delete(SONGS_TABLE, SONG_IN_PLAYLIST, songId, playlistId);
		return songs.size() > 0 ? songs.get(0).streamURL : null;
	}

	/**
	 * Deletes the rows of this file from every playlist.
	 */
	public synchronized void deleteAllSongsFileByLink(String localPath) {
		delete(SONGS_TABLE, STREAM_URL + " = ?", localPath);
	}

	public synchronized int countSongsBySameLink(String localPath) {
		return count(SONGS_TABLE, STREAM_URL + " = ?", localPath);
	}

	public synchronized String getSongIDByLink(String localPath) {
		SongObject song = first(querySongs(STREAM_URL + " = ?", null, localPath));
		return song != null ? song.songId : null;
	}

	/**
	 * Returns the stored download quality, "1", "2" or "3", or null.
	 */
	public synchronized String getSongMusicQualityByKey(String songId) {
		SongObject song = first(querySongs(SONG_ID + " = ?", null, songId));
		return song != null ? song.Duration : null;
	}

	public synchronized SongObject getDownloadedSongsByID(String songId) {
		return first(querySongs(SONG_ID + " = ? and " + STATUS + " = 2", null, songId));
	}

	public synchronized List<SongObject> getDownloadedSongs(String playlistId) {
		return getDownloadedSongsByPlaylistID(playlistId);
	}

	public synchronized List<SongObject> getDownloadedSongsByPlaylistID(String playlistId) {
		return querySongs(PLAYLIST_ID + " = ? and " + STATUS + " = 2", null, playlistId);
	}

	/**
	 * The downloaded songs of the playlist from A to Z, for the indexed list.
	 */
	public synchronized List<SongObject> getSortingSongs(String playlistId) {
		return querySongs(PLAYLIST_ID + " = ? and " + STATUS + " = 2", "songTitle collate nocase", playlistId);
	}

	/**
	 * The songs not yet downloaded, in the order they were queued.
	 */
	public synchronized List<SongObject> getDownloadingSongs() {
		return querySongs(STATUS + " <> 2", null);
	}

	/**
	 * The first song queued for download, or null.
	 */
	public synchronized SongObject getPendingSong() {
		return first(querySongs(STATUS + " = 0", null));
	}

	public synchronized int countPendingSongs() {
		return count(SONGS_TABLE, STATUS + " <> 2");
	}

	public synchronized int countSongsInPlaylist(String playlistId) {
		return count(SONGS_TABLE, PLAYLIST_ID + " = ? and " + STATUS + " = 2", playlistId);
	}

	public synchronized void deleteAllSongsOfPlaylist(String playlistId) {
		delete(SONGS_TABLE, PLAYLIST_ID + " = ?", playlistId);
	}

	// ---------------------------------------------------------------- cloud folders

	/**
	 * Adds the folder, or replaces the stored one with the same id, as a cloud folder.
	 */
	public synchronized void insertCloudPlaylistWithSyncStatus(PlaylistObject playlist) {
		ContentValues values = playlistValues(playlist);
		values.put(OBJ_TYPE, CLOUD_FOLDER);
		replace(PLAYLIST_TABLE, values);
	}

	/**
	 * Updates a stored playlist from the server's copy. Genre and liked keep the sync flag and the
	 * count stored with insertCloudPlaylistWithSyncStatus.
	 */
	public synchronized void updatePlaylist(PlaylistObject playlist) {
		ContentValues values = playlistValues(playlist);
		values.remove(GENRE);
		values.remove(LIKED);
		update(PLAYLIST_TABLE, values, FOLDER_ID + " = ?", playlist.playlistId);
	}

	public synchronized List<PlaylistObject> getCloudPlaylists() {
		return queryPlaylists(OBJ_TYPE + " = ?", CLOUD_FOLDER);
	}

	public synchronized PlaylistObject getPlaylistByID(String playlistId) {
		return first(queryPlaylists(FOLDER_ID + " = ?", playlistId));
	}

	/**
	 * Returns the title, or "" when there is no such playlist.
	 */
	public synchronized String getPlaylistTitle(String playlistId) {
		PlaylistObject playlist = getPlaylistByID(playlistId);
		return playlist != null && playlist.playlistTitle != null ? playlist.playlistTitle : "";
	}

	public synchronized void updatePlaylistTitle(String playlistId, String title) {
		ContentValues values = new ContentValues();
		values.put(TITLE, title);
		update(PLAYLIST_TABLE, values, FOLDER_ID + " = ?", playlistId);
	}

	/**
	 * Returns the stored sync flag, "true" or "false", or "" when the folder is not stored.
	 */
	public synchronized String getSyncStatus(String folderId) {
		PlaylistObject playlist = getPlaylistByID(folderId);
		return playlist != null && playlist.Genre != null ? playlist.Genre : "";
	}

	public synchronized int countSyncedSongs(String folderId) {
		return countSongsInPlaylist(folderId);
	}

	public synchronized List<SongObject> getDownloadedCloudSongsByPlaylistID(String folderId) {
		return querySongs(PLAYLIST_ID + " = ? and " + STATUS + " = 2 and " + OBJ_TYPE + " = ?", null, folderId, CLOUD_SONG);
	}

	public synchronized SongObject getSyncedCloudSongBySongID(String songId) {
		return first(querySongs(SONG_ID + " = ? and " + STATUS + " = 2 and " + OBJ_TYPE + " = ?", null, songId, CLOUD_SONG));
	}

	/**
	 * Returns the cloud song of this download-manager id, or null.
	 */
	public synchronized SongObject getDownloadingCloudSongs(String downloadId) {
		return first(querySongs(PLAYLIST_THUMB + " = ? and " + OBJ_TYPE + " = ?", null, downloadId, CLOUD_SONG));
	}

	public synchronized boolean isDownloadingSongInPlaylist(String downloadId, String folderId) {
		return count(SONGS_TABLE, PLAYLIST_THUMB + " = ? and " + PLAYLIST_ID + " = ?", downloadId, folderId) > 0;
	}

	/**
	 * Drops the folder's songs that are not downloaded yet.
	 */
	public synchronized void deletePendingCloudSongs(String folderId) {
		delete(SONGS_TABLE, PLAYLIST_ID + " = ? and " + STATUS + " <> 2 and " + OBJ_TYPE + " = ?", folderId, CLOUD_SONG);
	}

	/**
	 * Forgets every cloud song and cloud folder, on logout.
	 */
	public synchronized void deleteAllCloudSongsPlaylists() {
		delete(SONGS_TABLE, OBJ_TYPE + " = ?", CLOUD_SONG);
		delete(PLAYLIST_TABLE, OBJ_TYPE + " = ?", CLOUD_FOLDER);
	}

	// ---------------------------------------------------------------- offline playlists

	/**
	 * Adds the playlist, or replaces the stored one with the same id.
	 */
	public synchronized void insertPlaylist(PlaylistObject playlist) {
		replace(PLAYLIST_TABLE, playlistValues(playlist));
	}

	public synchronized void updateDownloadedPlaylist(PlaylistObject playlist) {
		update(PLAYLIST_TABLE, playlistValues(playlist), FOLDER_ID + " = ?", playlist.playlistId);
	}

	/**
	 * The stored playlists that are not cloud folders.
	 */
	public synchronized List<PlaylistObject> getDownloadedPlaylists() {
		return queryPlaylists("ifnull(" + OBJ_TYPE + ", '') <> ?", CLOUD_FOLDER);
	}

	/**
	 * Deletes the playlist's songs first, then the playlist row itself.
	 */
	public synchronized void deletePlaylist(String playlistId) {
		delete(SONGS_TABLE, PLAYLIST_ID + " = ?", playlistId);
		delete(PLAYLIST_TABLE, FOLDER_ID + " = ?", playlistId);
	}

	// ---------------------------------------------------------------- videos

	/**
	 * Adds the video, or replaces the stored one with the same id.
	 */
	public synchronized void insertOrUpdateVideo(VideoObject video) {
		ContentValues values = new ContentValues();
		values.put(VIDEO_ID, video.videoId);
		values.put("videoKey", video.videoKey);
		values.put("videoTitle", video.videoTitle);
		values.put("videoImage", video.videoImage);
		values.put("videoThumb", video.videoThumb);
		values.put("singerName", video.singerName);
		values.put("linkShare", video.linkShare);
		values.put("Time", video.Time);
		values.put(STREAM_URL, video.streamURL);
		values.put("LinkDown", video.LinkDown);
		values.put("Quality", video.Quality);
		values.put(HAS_SUBTITLE, video.HasSubtitle);
		values.put(OTHER, video.Other);
		replace(VIDEO_TABLE, values);
	}

	/**
	 * Stores the status of the video with this download-manager id; 8 means done.
	 */
	public synchronized void updateVideoDownloadStatus(long downloadId, int status) {
		ContentValues values = new ContentValues();
		values.put(OTHER, "" + status);
		update(VIDEO_TABLE, values, HAS_SUBTITLE + " = ?", "" + downloadId);
	}

	public synchronized List<VideoObject> getDownloadedVideos() {
		return queryVideos(OTHER + " = ?", "8");
	}

	public synchronized VideoObject getDownloadedVideoByKey(String videoId) {
		return first(queryVideos(VIDEO_ID + " = ? and " + OTHER + " = ?", videoId, "8"));
	}

	public synchronized void deleteVideoByKey(String videoId) {
		delete(VIDEO_TABLE, VIDEO_ID + " = ?", videoId);
	}

	// ---------------------------------------------------------------- helpers

	private ContentValues playlistValues(PlaylistObject playlist) {
		ContentValues values = new ContentValues();
		values.put(FOLDER_ID, playlist.playlistId);
		values.put("playlistKey", playlist.playlistKey);
		values.put(TITLE, playlist.playlistTitle);
		values.put("playlistThumb", playlist.playlistThumb);
		values.put("playlistCover", playlist.playlistCover);
		values.put("singerName", playlist.singerName);
		values.put("listened", playlist.listened);
		values.put("TotalSongs", playlist.TotalSongs);
		values.put(LIKED, playlist.liked);
		values.put(GENRE, playlist.Genre);
		values.put("linkShare", playlist.linkShare);
		values.put(OBJ_TYPE, playlist.ObjType);
		values.put("playlistImage", playlist.playlistImage);
		return values;
	}

	private ArrayList<SongObject> querySongs(String selection, String orderBy, String... args) {
		ArrayList<SongObject> arr = new ArrayList<SongObject>();
		Cursor cursor = query(SONGS_TABLE, SONG_COLUMNS, selection, orderBy != null ? orderBy : ID, args);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				SongObject song = new SongObject(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getInt(10), cursor.getString(11), cursor.getString(12), cursor.getString(13));
				song.ObjType = cursor.getString(14);
				arr.add(song);
			}
			cursor.close();
		}
		return arr;
	}

	private static <T> T first(ArrayList<T> rows) {
		return rows.size() > 0 ? rows.get(0) : null;
	}

	private ArrayList<PlaylistObject> queryPlaylists(String selection, String... args) {
		ArrayList<PlaylistObject> arr = new ArrayList<PlaylistObject>();
		Cursor cursor = query(PLAYLIST_TABLE, PLAYLIST_COLUMNS, selection, ID, args);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				arr.add(new PlaylistObject(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13)));
			}
			cursor.close();
		}
		return arr;
	}

	private ArrayList<VideoObject> queryVideos(String selection, String... args) {
		ArrayList<VideoObject> arr = new ArrayList<VideoObject>();
		Cursor cursor = query(VIDEO_TABLE, VIDEO_COLUMNS, selection, ID, args);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				VideoObject video = new VideoObject(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
				video.streamURL = cursor.getString(8);
				video.LinkDown = cursor.getString(9);
				video.Quality = cursor.getString(10);
				video.HasSubtitle = cursor.getString(11);
				video.Other = cursor.getString(12);
				arr.add(video);
			}
			cursor.close();
		}
		return arr;
	}

	/**
	 * Returns the rows in this order, or null on failure.
	 */
	private Cursor query(String table, String[] columns, String selection, String orderBy, String... args) {
		try {
			return mDB.query(table, columns, selection, args, null, null, orderBy);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the number of rows, or 0 on failure.
	 */
	private int count(String table, String selection, String... args) {
		try {
			return (int) DatabaseUtils.queryNumEntries(mDB, table, selection, args);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Returns the number of rows updated, or 0 on failure.
	 */
	private int update(String table, ContentValues values, String selection, String... args) {
		try {
			return mDB.update(table, values, selection, args);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	private void delete(String table, String selection, String... args) {
		try {
			mDB.delete(table, selection, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts the row; a row with the same unique id is replaced.
	 */
	private void replace(String table, ContentValues values) {
		try {
			mDB.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static class DBHelper extends SQLiteOpenHelper {
		DBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_SONGS);
			db.execSQL(CREATE_TABLE_PLAYLIST);
			db.execSQL(CREATE_TABLE_VIDEO);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops every row and recreates the tables.
			db.execSQL("DROP TABLE IF EXISTS " + SONGS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + VIDEO_TABLE);
			onCreate(db);
		}
	}
}
