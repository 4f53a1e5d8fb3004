/*
 * Wraps DownloadDB by opening its database in the constructor and turning its cursors into
 * Playlist and Song lists or booleans. getInstance lazily creates one shared instance. After
 * close, DownloadDB reopens the database on the next call, provided the first open succeeded. Each
 * reader closes the cursor it gets. Each list reader returns null, not an empty list, when the
 * query yields no rows or fails.
 */
package ht.nct.db;

import android.content.Context;
import android.database.Cursor;

import ht.nct.model.Playlist;
import ht.nct.model.Song;

import java.util.ArrayList;

/**
 * @description DownloadCache handle operator DB
 */
public class DownloadCache {
	private static DownloadCache mDownloadCache;

	private Context mContext;

	private DownloadDB mDB;

	public DownloadCache(Context context) {
		mContext = context;
		mDB = new DownloadDB(mContext);
		// A failed open is only logged. After that, DownloadDB's methods have no handle, and each
		// returns its failure value of -1 or null.
		try {
			mDB.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The Context from the first call is kept for the instance's lifetime, and later arguments are
	 * ignored.
	 */
	public static DownloadCache getInstance(Context context) {
		if (mDownloadCache == null) {
			mDownloadCache = new DownloadCache(context);
		}
		return mDownloadCache;
	}

	public void close() {
		try {
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long insertPlaylist(String key, String image, String playlistName) {
		return mDB.insertPlaylist(key, image, playlistName);
	}

	public void deletePlaylist(String playlistKey) {
		mDB.deletePlaylist(playlistKey);
	}

	/**
	 * downloaded is stored as given. The queries treat 1 as downloaded and 0 as pending.
	 */
	public long insertSongs(String key, String songName, String singer, String playlistKey, String path, int downloaded) {
		return mDB.insertSong(key, songName, singer, playlistKey, path, downloaded);
	}

	public void updateStatusDownloadedSong(String key) {
		mDB.updateStatusDownloadedSong(key);
	}

	/**
	 * Columns follow the PLAYLIST create order: 0 is _id, 1 Key, 2 Image, 3 PlaylistName.
	 */
	public ArrayList<Playlist> getPlaylists() {
		ArrayList<Playlist> arr = null;
		Cursor cursor = mDB.getPlaylists();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				arr = new ArrayList<Playlist>();
				do {
					Playlist playlist = new Playlist();
					playlist.key = cursor.getString(1);
					playlist.thumbURL = cursor.getString(2);
					playlist.name = cursor.getString(3);
					arr.add(playlist);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arr;
	}

	public int deleteSong(String key, String playlistKey) {
		return mDB.deleteSong(key, playlistKey);
	}

	public int deleteSong(String key) {
		return mDB.deleteSong(key);
	}

	/**
	 * Reads SONGS by position: 1 Key, 2 SongName, 3 Singer, 5 Path. Path goes into streamURL, and
	 * playlistKey is left unset here.
	 */
	public ArrayList<Song> getSongsOfPlaylist(String playlistKey) {
		ArrayList<Song> arr = null;
		Cursor cursor = mDB.getSongsOfPlaylist(playlistKey);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				arr = new ArrayList<Song>();
				do {
					Song song = new Song();
					song.key = cursor.getString(1);
					song.name = cursor.getString(2);
					song.singer = cursor.getString(3);
					song.streamURL = cursor.getString(5);
					arr.add(song);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arr;
	}

	/**
	 * Uses the same mapping as getSongsOfPlaylist, adds column 4 into playlistKey, and is limited
	 * to rows with Downloaded = 1.
	 */
	public ArrayList<Song> getDownloadedSongsOfPlaylist(String playlistKey) {
		ArrayList<Song> arr = null;
		Cursor cursor = mDB.getDownloadedSongsOfPlaylist(playlistKey);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				arr = new ArrayList<Song>();
				do {
					Song song = new Song();
					song.key = cursor.getString(1);
					song.name = cursor.getString(2);
					song.singer = cursor.getString(3);
					song.playlistKey = cursor.getString(4);
					song.streamURL = cursor.getString(5);
					arr.add(song);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arr;
	}

	/**
	 * This reader also guards the row loop. A failure midway returns the songs read so far, and
	 * finally still closes the cursor.
	 */
	public ArrayList<Song> getNoDownloadSongs() {
		ArrayList<Song> arr = null;
		Cursor cursor = mDB.getNoDownloadSongs();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					arr = new ArrayList<Song>();
					do {
						Song song = new Song();
						song.key = cursor.getString(1);
						song.name = cursor.getString(2);
						song.singer = cursor.getString(3);
						song.playlistKey = cursor.getString(4);
						song.streamURL = cursor.getString(5);
						arr.add(song);
					} while (cursor.moveToNext());
				}
			} catch (Exception error) {
				error.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return arr;
	}

	/**
	 * Counts by fetching every SONGS row. moveToFirst only separates the zero-row case, which
	 * leaves count at 0.
	 */
	public int countSongs() {
		int count = 0;
		Cursor cursor = mDB.countSongs();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				count = cursor.getCount();
			}
			cursor.close();
		}
		return count;
	}

	/**
	 * True when at least one row matches, so a key stored twice still gives true.
	 */
	public boolean playlistExisted(String playlistKey) {
		Cursor cursor = mDB.playlistExisted(playlistKey);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}

	/**
	 * Matches on both song key and playlist key, so the same song held only in another playlist
	 * gives false.
	 */
	public boolean songExisted(String songKey, String playlistKey) {
		Cursor cursor = mDB.songExisted(songKey, playlistKey);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}

	/**
	 * Matches the song key in any playlist.
	 */
	public boolean songExisted(String songKey) {
		Cursor cursor = mDB.songExisted(songKey);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}
}
