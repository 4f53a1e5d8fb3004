/*
 * Owns the SQLite download database. A PLAYLIST table holds key, image and name, and a SONGS table
 * links rows to a playlist Key through PlaylistKey, with a Downloaded flag of 1 for finished and 0
 * for pending. open must run first. Each access method then calls checkOpenDB to reopen a closed
 * handle, catches every exception, and returns -1, null or nothing instead of throwing. DBHelper
 * builds the schema when the file is first created and seeds playlist key 1 with songs found in a
 * directory on external storage.
 */
package ht.nct.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;

import vn.cyrarex.nhaccuatui.R;

/**
 * operator DB
 */
public class DownloadDB {

	private static final String DATABASE_NAME = "download.db";
	/**
	 * Stored in the database file. DBHelper compares the stored value with this one to choose
	 * between onCreate and onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String PLAYLIST_TABLE = "PLAYLIST";
	private static final String SONGS_TABLE = "SONGS";

	private static final String ID = "_id";
	private static final String KEY = "Key";
	private static final String IMAGE = "Image";
	private static final String PLAYLIST_NAME = "PlaylistName";
	private static final String PLAYLIST_KEY = "PlaylistKey";
	private static final String SONG_NAME = "SongName";
	private static final String SINGER = "Singer";
	private static final String PATH = "Path";
	private static final String DOWNLOADED = "Downloaded";

	/**
	 * _id is the SQLite row id. Key is not unique, so inserting the same key twice makes two rows.
	 */
	private static final String CREATE_TABLE_PLAYLIST = "create table " + PLAYLIST_TABLE + " (" + ID + " integer primary key , " + KEY + " text not null, " + IMAGE + " text not null, " + PLAYLIST_NAME + " text not null);";
	/**
	 * PlaylistKey links a song to PLAYLIST.Key by value only, since no foreign key is declared.
	 */
	private static final String CREATE_TABLE_SONGS = "create table " + SONGS_TABLE + " (" + ID + " integer primary key , " + KEY + " text not null, " + SONG_NAME + " text not null, " + SINGER + " text not null, " + PLAYLIST_KEY + " text not null, " + PATH + " text not null, " + DOWNLOADED + " integer not null);";

	private final Context mContext;

	private DBHelper mDBHelper;

	private SQLiteDatabase mDB;

	public DownloadDB(Context context) {
		mContext = context;
		mDBHelper = new DBHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * getWritableDatabase creates the file and runs DBHelper.onCreate on first use.
	 */
	public void open() throws SQLException {
		mDB = mDBHelper.getWritableDatabase();
	}

	public void close() {
		if (mDB != null) {
			mDB.close();
		}
	}

	/**
	 * Reopens only a handle that exists but was closed. Before any successful open, mDB stays
	 * null, and the caller's next mDB call throws inside that caller's catch.
	 */
	public void checkOpenDB() throws Exception {
		if (mDB != null) {
			if (!mDB.isOpen()) {
				open();
			}
		}
	}

	/**
	 * Returns the new row id, or -1 when the insert fails or an exception is caught.
	 */
	public synchronized long insertPlaylist(String key, String image, String playlistName) {
		long result = -1;
		try {
			checkOpenDB();
			ContentValues newLabelValues = new ContentValues();
			newLabelValues.put(KEY, key);
			newLabelValues.put(IMAGE, image);
			newLabelValues.put(PLAYLIST_NAME, playlistName);

			result = mDB.insert(PLAYLIST_TABLE, null, newLabelValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns a cursor the caller must close. String.valueOf turns a null key into the text "null"
	 * rather than binding SQL NULL.
	 */
	public synchronized Cursor playlistExisted(String key) {
		Cursor mCursor = null;
		try {
			checkOpenDB();
			mCursor = mDB.query(PLAYLIST_TABLE, null, KEY + " = ?", new String[] { String.valueOf(key) }, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}

	public synchronized Cursor songExisted(String key, String playlistKey) {
		Cursor mCursor = null;
		try {
			checkOpenDB();
			mCursor = mDB.query(SONGS_TABLE, null, KEY + " = ? and " + PLAYLIST_KEY + " = ?", new String[] { String.valueOf(key), String.valueOf(playlistKey) }, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}

	public synchronized Cursor songExisted(String key) {
		Cursor mCursor = null;
		try {
			checkOpenDB();
			mCursor = mDB.query(SONGS_TABLE, null, KEY + " = ?", new String[] { String.valueOf(key) }, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}

	/**
	 * Songs are deleted before the playlist row, in the same try, so an error after the first
	 * delete leaves the playlist row in place.
	 */
	public synchronized void deletePlaylist(String key) {
		try {
			checkOpenDB();
			mDB.delete(SONGS_TABLE, PLAYLIST_KEY + " = ?", new String[] { String.valueOf(key) });
			mDB.delete(PLAYLIST_TABLE, KEY + " = ?", new String[] { String.valueOf(key) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the number of rows removed, or -1 on an exception.
	 */
	public int deleteSong(String key, String playlistKey) {
		int result = -1;
		try {
			checkOpenDB();
			result = mDB.delete(SONGS_TABLE, KEY + " = ? and " + PLAYLIST_KEY + " = ?", new String[] { String.valueOf(key), String.valueOf(playlistKey) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public int deleteSong(String key) {
		int result = -1;
		try {
			checkOpenDB();
			result = mDB.delete(SONGS_TABLE, KEY + " = ?", new String[] { String.valueOf(key) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public synchronized long insertSong(String key, String songName, String singer, String playlistKey, String path, int downloaded) {
		long result = -1;
		try {
			checkOpenDB();
			ContentValues newLabelValues = new ContentValues();
			newLabelValues.put(KEY, key);
			newLabelValues.put(SONG_NAME, songName);
			newLabelValues.put(SINGER, singer);
			newLabelValues.put(PLAYLIST_KEY, playlistKey);
			newLabelValues.put(PATH, path);
			newLabelValues.put(DOWNLOADED, downloaded);

			result = mDB.insert(SONGS_TABLE, null, newLabelValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns every SONGS row; the caller counts them with getCount.
	 */
	public synchronized Cursor countSongs() {
		Cursor mCursor = null;
		try {
			checkOpenDB();
			mCursor = mDB.query(SONGS_TABLE, null, null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}

	public synchronized Cursor getPlaylists() {
		Cursor mCursor = null;
		try {
			checkOpenDB();

			// Lists only playlists with at least one song whose Downloaded is 1, so a playlist
			// whose songs are all pending is left out.
			String sql = "select * from " + PLAYLIST_TABLE + " where " + KEY + " in ";
			sql += "(select distinct " + PLAYLIST_KEY + " from " + SONGS_TABLE + " where " + DOWNLOADED + " = '1')";
			mCursor = mDB.rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}

	public synchronized Cursor getSongsOfPlaylist(String key) {
		Cursor mCursor = null;
		try {
			checkOpenDB();

			mCursor = mDB.query(SONGS_TABLE, null, PLAYLIST_KEY + " = ?", new String[] { String.valueOf(key) }, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}

	public Cursor getDownloadedSongsOfPlaylist(String key) {
		Cursor mCursor = null;
		try {
			checkOpenDB();

			// The text '1' still matches a stored 1, because SQLite applies the column's integer
			// affinity to the compared literal.
			mCursor = mDB.query(SONGS_TABLE, null, PLAYLIST_KEY + " = ? and " + DOWNLOADED + " = '1'", new String[] { String.valueOf(key) }, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}

	public Cursor getNoDownloadSongs() {
		Cursor mCursor = null;
		try {
			checkOpenDB();

			mCursor = mDB.query(SONGS_TABLE, null, DOWNLOADED + " = '0'", null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}

	/**
	 * Marks every row with this key as downloaded, in every playlist that holds it.
	 */
	public synchronized void updateStatusDownloadedSong(String key) {
		try {
			checkOpenDB();
			ContentValues newLabelValues = new ContentValues();
			newLabelValues.put(DOWNLOADED, 1);

			mDB.update(SONGS_TABLE, newLabelValues, KEY + " = ?", new String[] { String.valueOf(key) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class DBHelper extends SQLiteOpenHelper {
		public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(CREATE_TABLE_PLAYLIST);
				db.execSQL(CREATE_TABLE_SONGS);

				// Insert download music playlist key = 1
				ContentValues newLabelValues = new ContentValues();
				// Key 1 is reserved for this built-in playlist, and the seeded songs below point
				// to it through PlaylistKey 1.
				newLabelValues.put(KEY, 1);
				newLabelValues.put(IMAGE, "");
				newLabelValues.put(PLAYLIST_NAME, mContext.getString(R.string.downloaded_music));
				db.insert(PLAYLIST_TABLE, null, newLabelValues);

				// Insert music in /sdcard/NCT directory
				File oldFiles = new File("/sdcard/NCT/");
				if (oldFiles.isDirectory()) {
					// Each plain file becomes a downloaded song in playlist 1 with Key 1, and its
					// whole file name is stored as Path. Names are split on hyphens. For example,
					// Title-Artist.mp3 gives song Title and singer Artist, while Title.mp3 gives
					// song Title.mp3 and an empty singer.
					File files[] = oldFiles.listFiles();
					for (int i = 0; i < files.length; i++) {
						File file = files[i];
						if (file.isFile()) {
							String temp[] = file.getName().split("-");
							ContentValues newLabelValues1 = new ContentValues();
							newLabelValues1.put(KEY, 1);
							newLabelValues1.put(SONG_NAME, temp[0]);
							if (temp.length > 1 && !TextUtils.isEmpty(temp[1])) {
								newLabelValues1.put(SINGER, temp[1].replace(".mp3", ""));
							} else {
								newLabelValues1.put(SINGER, "");
							}
							newLabelValues1.put(PLAYLIST_KEY, 1);
							newLabelValues1.put(PATH, file.getName());
							newLabelValues1.put(DOWNLOADED, 1);

							db.insert(SONGS_TABLE, null, newLabelValues1);
						}
					}
				}

			} catch (Exception e) {
				// Errors are only logged and are not rethrown to getWritableDatabase.
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops both tables and recreates them through onCreate, so stored rows are lost and
			// the seed data is rebuilt.
			db.execSQL("DROP TABLE IF EXISTS " + SONGS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST_TABLE);
			onCreate(db);
		}
	}
}
