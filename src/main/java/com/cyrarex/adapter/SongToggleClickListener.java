/*
 * Flips one row's selection between 0 and 1 in a SelectableSongAdapter, but only for songs that
 * allow download. It then refreshes the list and passes the whole selection array to the adapter's
 * listener if one is set.
 */
package com.cyrarex.adapter;

import android.view.View;

final class SongToggleClickListener implements View.OnClickListener {

	private SelectableSongAdapter adapter;
	private SongSelectViewHolder holder;

	SongToggleClickListener(SelectableSongAdapter adapter, SongSelectViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		if (adapter.songs.get(holder.position).AllowDownload) {
			adapter.selection[holder.position] = (adapter.selection[holder.position] + 1) % 2;
			adapter.notifyDataSetChanged();
			if (adapter.listener != null) {
				adapter.listener.onSelectionChanged(adapter.selection);
			}
		}
	}
}
