/*
 * Toggles the checked state of one row in an AddSongToPlaylistAdapter and keeps its selectedCount
 * in step. It then reports the count to the hosting AddSongToPlaylistActivity, which reloads its
 * fragment when every song is checked and refreshes it otherwise.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.nhaccuatui.AddSongToPlaylistActivity;

final class PlaylistSelectClickListener implements View.OnClickListener {

	private AddSongToPlaylistAdapter adapter;
	private SearchItemViewHolder holder;

	PlaylistSelectClickListener(AddSongToPlaylistAdapter adapter, SearchItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		// Adding 1 modulo 2 flips 0 to 1 and 1 to 0.
		adapter.checkedStates[holder.index] = (adapter.checkedStates[holder.index] + 1) % 2;
		adapter.notifyDataSetChanged();
		if (adapter.checkedStates[holder.index] == 0) {
			adapter.selectedCount--;
		} else {
			adapter.selectedCount++;
		}
		((AddSongToPlaylistActivity) adapter.context).setFragmentIndex(adapter.selectedCount);
		if(adapter.selectedCount == adapter.songs.size()) {
			((AddSongToPlaylistActivity) adapter.context).reloadFragment();
		} else {
			((AddSongToPlaylistActivity) adapter.context).refreshFragment();
		}
	}
}
