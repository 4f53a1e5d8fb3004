package com.cyrarex.nhaccuatui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import vn.cyrarex.nhaccuatui.R;

/**
 * Songs on the device under one folder (extra PATH), titled with the folder's name.
 */
public class MediaStoreSongFolderActivity extends MediaStoreSongDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("PATH");
		// The folder's own name: "/sdcard/Music" shows "Music".
		((TextView) findViewById(R.id.title_bar_title)).setText(path.substring(path.lastIndexOf("/") + 1));
		findViewById(R.id.mediastore_song_detail_bnt_refresh).setOnClickListener(new MediaStoreFolderRefreshListener(this));
	}

	/**
	 * The trailing % of the argument makes the path a prefix, as in FileMenuListener, so files in
	 * subfolders are listed too.
	 */
	@Override
	String selection() {
		return MediaStore.Audio.Media.DATA + " like ?";
	}

	@Override
	String selectionArg() {
		return getIntent().getStringExtra("PATH") + "/%";
	}

	@Override
	String title(Cursor cursor) {
		return null;
	}
}
