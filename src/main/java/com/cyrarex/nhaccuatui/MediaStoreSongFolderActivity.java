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
 * Songs on the device under one folder (extra PATH). A tap plays the list from that song.
 */
public class MediaStoreSongFolderActivity extends BaseFragmentActivity {

	private TextView titleText;
	private SongListAdapter adapter;
	private String path;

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
		path = getIntent().getStringExtra("PATH");

		titleText = (TextView) findViewById(R.id.title_bar_title);
		// The folder's own name: "/sdcard/Music" shows "Music".
		titleText.setText(path.substring(path.lastIndexOf("/") + 1));
		ListView listView = (ListView) findViewById(R.id.mediastore_song_detail_listview);
		listView.setEmptyView(findViewById(android.R.id.empty));
		findViewById(R.id.mediastore_song_detail_bnt_refresh).setOnClickListener(new MediaStoreFolderRefreshListener(this));

		adapter = new SongListAdapter(this);
		listView.setAdapter(adapter);
		refresh();
	}

	/**
	 * Queries the MediaStore again, sorted by title. The trailing % makes the path a prefix, as in
	 * FileMenuListener, so files in subfolders are listed too.
	 */
	final void refresh() {
		ArrayList<SongObject> songs = new ArrayList<SongObject>();
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Audio.Media.DATA + " like ?", new String[] { path + "%" }, MediaStore.Audio.Media.TITLE);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				SongObject song = new SongObject();
				song.streamURL = cursor.getString(0);
				song.songId = cursor.getString(1);
				song.songTitle = cursor.getString(2);
				song.singerName = cursor.getString(3);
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
