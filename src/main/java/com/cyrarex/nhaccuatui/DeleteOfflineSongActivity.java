/*
 * Builds a checkable list of downloaded songs, taken either from one album or from the sorted list
 * of all downloads, and hands it to DeleteOfflineSongAdapter. updateSelectedCount is the one place
 * that sets selectedCount and the title count, and deleteSongs relies on that count to decide
 * whether to delete. onAllSelected and onNotAllSelected keep isAllChecked and the check-all image
 * in step with each other.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.adapter.DeleteOfflineSongAdapter;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import vn.cyrarex.nhaccuatui.R;

/**
 * Picks downloaded songs of one offline album (ID_ALBUM_DELETE_SONG_OFFLINE; "1" or "" for all
 * downloads) and deletes them with their files.
 */
public class DeleteOfflineSongActivity extends BaseFragmentActivity {

	DeleteOfflineSongAdapter songList;
	boolean isAllChecked = false;
	ImageView checkAllImage;
	private TextView titleText;
	private int selectedCount = 0;

	/**
	 * Deletes the checked songs, except the one playing, and goes back to the offline list.
	 */
	static void deleteSongs(DeleteOfflineSongActivity activity) {
		// With zero songs checked, a toast is shown and the screen stays open.
		if (activity.selectedCount > 0) {
			activity.songList.deleteSelected();
			activity.finish();
		} else {
			AppUtils.showToast(activity, activity.getString(R.string.banchonbaihatdexoa));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_song_activity);

		// A missing extra becomes an empty id, which selects the all-downloads list below.
		String albumId = getIntent().getStringExtra("ID_ALBUM_DELETE_SONG_OFFLINE");
		if (albumId == null) {
			albumId = "";
		}

		titleText = (TextView) findViewById(R.id.title_bar_title);
		checkAllImage = (ImageView) findViewById(R.id.delete_song_activity_img_check_all);
		ListView listView = (ListView) findViewById(R.id.delete_song_activity_listview);

		findViewById(R.id.title_return_layout).setOnClickListener(new FinishOfflineSongClickListener(this));
		findViewById(R.id.delete_song_activity_linear_check_all).setOnClickListener(new DeleteOfflineClickListener(this));
		findViewById(R.id.delete_song_activity_bnt_delete).setOnClickListener(new DeleteOfflineSongClickListener(this));

		// The same lists OfflineSongFragment shows: one album, or all downloads sorted.
		List<SongObject> songs;
		// Example: id "7" loads only that album's downloads, while "", a missing extra or "1"
		// loads getSortingSongs("1").
		if (albumId.length() > 0 && !"1".equals(albumId)) {
			songs = OfflineCache.getInstance(this).getDownloadedSongs(albumId);
		} else {
			songs = OfflineCache.getInstance(this).getSortingSongs("1");
		}

		songList = new DeleteOfflineSongAdapter(this);
		songList.setListName(albumId);
		// The cast needs the cache to return an ArrayList; any other List type throws
		// ClassCastException here.
		songList.setSongs((ArrayList<SongObject>) songs);
		listView.setAdapter(songList);
		// Starts the title at (0) and selectedCount at zero, so delete is refused until a song is
		// checked.
		updateSelectedCount(0);
	}

	public final void updateSelectedCount(int count) {
		selectedCount = count;
		titleText.setText(getString(R.string.xoabaihat) + " (" + count + ")");
	}

	public final void onAllSelected() {
		isAllChecked = true;
		checkAllImage.setImageResource(R.drawable.checkbox_selected);
	}

	public final void onNotAllSelected() {
		isAllChecked = false;
		checkAllImage.setImageResource(R.drawable.checkbox_unselected);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
