package com.cyrarex.nhaccuatui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.adapter.SongListAdapter;
import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

/**
 * Songs on the device of one album, artist or folder, as each subclass selects them. A tap plays
 * the list from that song.
 */
public abstract class MediaStoreSongDetailActivity extends BaseFragmentActivity {

	private TextView titleText;
	private SongListAdapter adapter;

	/**
	 * Columns 0 to 3 make the song (see song); column 4 is the album name.
	 */
	static String[] projection = new String[] {
			MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.ALBUM
	};

	/**
	 * The MediaStore selection of the screen's songs, with one ? for selectionArg.
	 */
	abstract String selection();

	abstract String selectionArg();

	/**
	 * The screen title a song's row gives, or null where the screen sets its own.
	 */
	abstract String title(Cursor cursor);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediastore_song_detail_activity);

		titleText = (TextView) findViewById(R.id.title_bar_title);
		ListView listView = (ListView) findViewById(R.id.mediastore_song_detail_listview);
		listView.setEmptyView(findViewById(android.R.id.empty));

		adapter = new SongListAdapter(this);
		listView.setAdapter(adapter);
		refresh();
	}

	/**
	 * Queries the MediaStore again, sorted by title.
	 */
	final void refresh() {
		ArrayList<SongObject> songs = new ArrayList<SongObject>();
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
				selection(), new String[] { selectionArg() }, MediaStore.Audio.Media.TITLE);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				songs.add(song(cursor));
				String title = title(cursor);
				if (title != null) {
					titleText.setText(title);
				}
			}
			cursor.close();
		}
		adapter.setSongs(songs);
	}

	/**
	 * The song of the cursor's row, read with projection.
	 */
	static SongObject song(Cursor cursor) {
		SongObject song = new SongObject();
		song.streamURL = cursor.getString(0);
		song.songId = cursor.getString(1);
		song.songTitle = cursor.getString(2);
		song.singerName = cursor.getString(3);
		return song;
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
