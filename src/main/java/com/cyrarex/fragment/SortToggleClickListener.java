/*
 * Serves the sort button of OfflineSongFragment, which acts as an add-song button while sortMode
 * is negative.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import vn.cyrarex.nhaccuatui.R;

final class SortToggleClickListener implements View.OnClickListener {
	private OfflineSongFragment fragment;

	SortToggleClickListener(OfflineSongFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.sortMode < 0)
			AppUtils.openAddSongToPlaylist(fragment.getActivity(), fragment.albumId);
		else {
			// Alternates between 0 and 1. Mode 1 becomes 0, loading the library's songs by
			// playlist with the index off and the button unpressed; mode 0 becomes 1, loading the
			// sorted library with the index on and the button pressed.
			fragment.sortMode = (fragment.sortMode + 1) % 2;
			List<SongObject> songList = null;
			if (fragment.sortMode == 0) {
				songList = OfflineCache.getInstance(fragment.getActivity()).getDownloadedSongsByPlaylistID("1");
				fragment.listView.setIndexEnabled(false);
				fragment.sortButton.setBackgroundResource(R.drawable.bt_detail_right_nor);
			} else if (fragment.sortMode == 1) {
				fragment.listView.setIndexEnabled(true);
				songList = OfflineCache.getInstance(fragment.getActivity()).getSortingSongs("1");
				fragment.sortButton.setBackgroundResource(R.drawable.bt_detail_right_press);
			}
			fragment.adapter.setSongs((ArrayList<SongObject>) songList);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
