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
 * Songs on the device of one artist (extra ID, the MediaStore artist id). A tap plays the list from that song.
 */
public class MediaStoreSongArtistActivity extends BaseFragmentActivity {

	private TextView titleText;
	private SongListAdapter adapter;
	private long artistId;

	private static String[] projection = new String[] {
			MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ARTIST
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediastore_song_detail_activity);
		artistId = getIntent().getLongExtra("ID", 0);

		titleText = (TextView) findViewById(R.id.title_bar_title);
		ListView listView = (ListView) findViewById(R.id.mediastore_song_detail_listview);
		listView.setEmptyView(findViewById(android.R.id.empty));
		findViewById(R.id.mediastore_song_detail_bnt_refresh).setOnClickListener(new MediaStoreArtistRefreshListener(this));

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
				MediaStore.Audio.Media.ARTIST_ID + "=?", new String[] { String.valueOf(artistId) }, MediaStore.Audio.Media.TITLE);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				SongObject song = new SongObject();
				song.streamURL = cursor.getString(0);
				song.songId = cursor.getString(1);
				song.songTitle = cursor.getString(2);
				song.singerName = cursor.getString(3);
				titleText.setText(song.singerName);
				songs.add(song);
			}
			cursor.close();
		}
		adapter.setSongs(songs);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
