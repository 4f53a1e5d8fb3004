package com.cyrarex.nhaccuatui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import vn.cyrarex.nhaccuatui.R;

/**
 * Songs on the device of one album (extra ID, the MediaStore album id), titled with the album
 * name.
 */
public class MediaStoreSongAlbumActivity extends MediaStoreSongDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.mediastore_song_detail_bnt_refresh).setOnClickListener(new MediaStoreAlbumRefreshListener(this));
	}

	@Override
	String selection() {
		return MediaStore.Audio.Media.ALBUM_ID + "=?";
	}

	@Override
	String selectionArg() {
		return String.valueOf(getIntent().getLongExtra("ID", 0));
	}

	@Override
	String title(Cursor cursor) {
		return cursor.getString(4);
	}
}
