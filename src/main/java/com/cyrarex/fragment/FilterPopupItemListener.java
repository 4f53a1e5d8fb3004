package com.cyrarex.fragment;

import android.content.Context;
import android.content.Intent;

import com.cyrarex.customui.ActionMenuListener;
import com.cyrarex.nhaccuatui.DeleteSongDeviceActivity;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

/**
 * Carries out the filter popup's choices on the song tab. Id 1 rescans with a toast, id 2 opens
 * the delete screen, and ids 3 and 4 switch the sort. Each sort choice is saved under
 * "MediaStoreSong_Filter", which MediaStoreSongFragment reads back in onViewCreated. Any other id
 * is ignored.
 */
final class FilterPopupItemListener implements ActionMenuListener {
	private MediaStoreSongFragment songFragment;

	FilterPopupItemListener(MediaStoreSongFragment fragment) {
		this.songFragment = fragment;
	}

	@Override
	public final void onActionSelected(int actionId) {
		if (actionId == 1) {
			AppUtils.showToast(songFragment.getActivity(),
					songFragment.getString(R.string.dangquet));
			// Rescanning is just a fresh query; nothing else is asked of the media store.
			songFragment.loadSongs();
		} else if (actionId == 2) {
			Context context = this.songFragment.getActivity();
			context.startActivity(new Intent(context,
					DeleteSongDeviceActivity.class));
		} else if (actionId == 3) {
			// Mode 2 makes loadSongs sort by upper(title) ascending and keep that order, which is
			// what the alphabetical side index relies on.
			songFragment.filterMode = 2;
			AppUtils.putIntPref(songFragment.getActivity(),
					"MediaStoreSong_Filter", this.songFragment.filterMode);
			songFragment.listView.setIndexEnabled(true);
			songFragment.loadSongs();
		} else if (actionId == 4) {
			// Mode 3 makes loadSongs sort by _ID and reverse the rows, so the highest id comes
			// first; the letter index is turned off because rows are no longer in letter order.
			songFragment.filterMode = 3;
			AppUtils.putIntPref(songFragment.getActivity(),
					"MediaStoreSong_Filter", this.songFragment.filterMode);
			songFragment.loadSongs();
			songFragment.listView.setIndexEnabled(false);
		}
	}
}
