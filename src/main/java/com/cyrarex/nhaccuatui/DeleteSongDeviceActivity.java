/*
 * Lists the music files in the device's media store in a checkable SongDownloadAdapter. loadSongs
 * runs once, when the screen is created, and reuses MediaStoreSongDetailActivity's projection and
 * row reader, so the columns it reads match the ones that reader expects. The check-all and delete
 * buttons go to their listeners, which work on adapter, allSelected, selectAllCheckbox and
 * bottomBar.
 */
package com.cyrarex.nhaccuatui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.adapter.SongDownloadAdapter;
import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

/**
 * Picks songs on the device and deletes their files; the adapter's task closes the screen when
 * done.
 */
public class DeleteSongDeviceActivity extends BaseFragmentActivity {

	SongDownloadAdapter adapter;
	boolean allSelected = false;
	ImageView selectAllCheckbox;
	View bottomBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_song_activity);

		((TextView) findViewById(R.id.title_bar_title)).setText(R.string.xoabaihat);
		selectAllCheckbox = (ImageView) findViewById(R.id.delete_song_activity_img_check_all);
		bottomBar = findViewById(R.id.delete_song_activity_linear_bottom);
		ListView listView = (ListView) findViewById(R.id.delete_song_activity_listview);

		findViewById(R.id.title_return_layout).setOnClickListener(new FinishDeviceSongClickListener(this));
		findViewById(R.id.delete_song_activity_linear_check_all).setOnClickListener(new SelectAllDeviceSongsClickListener(this));
		findViewById(R.id.delete_song_activity_bnt_delete).setOnClickListener(new DeleteDeviceSongsClickListener(this));

		adapter = new SongDownloadAdapter(this);
		adapter.setSongs(loadSongs());
		listView.setAdapter(adapter);
	}

	/**
	 * The device's music, the rows MediaStoreSongFragment lists, sorted by title and read as the
	 * song detail screens read theirs.
	 */
	private ArrayList<SongObject> loadSongs() {
		ArrayList<SongObject> songs = new ArrayList<SongObject>();
		// Only rows with IS_MUSIC non-zero are kept; upper() makes the title order ignore case, so
		// "abba" and "Abba" sort together.
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStoreSongDetailActivity.projection,
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, "upper(" + MediaStore.Audio.Media.TITLE + ") ASC");
		// A null cursor gives an empty list instead of an exception.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				songs.add(MediaStoreSongDetailActivity.song(cursor));
			}
			// Closed only after every row is read, because song(cursor) reads the row the cursor
			// currently points at.
			cursor.close();
		}
		return songs;
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
