/*
 * Removes one song from the queue shown by a PlayingSongAdapter. If the host activity reports that
 * song as playing, it shows a toast instead and nothing is removed.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class RemoveSongClickListener implements View.OnClickListener {

	private int position;
	private PlayingSongAdapter adapter;

	RemoveSongClickListener(PlayingSongAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public final void onClick(View v) {
		try {
			if (adapter.songs != null && position < adapter.songs.size()) {
				if (((BaseFragmentActivity) adapter.context).isSongPlaying(adapter.songs.get(position).songId)) {
					AppUtils.showToast(adapter.context, adapter.context.getResources()
							.getString(R.string.khongthexoabaihatdangplay));
				} else {
					((BaseFragmentActivity) adapter.context).removeSong(adapter.songs.get(position).songId);
					// The playing row moves up when an earlier row is removed. With playing at 3
					// and row 1 removed, the index becomes 2; removing a row after it leaves the
					// index unchanged.
					if (adapter.playingIndex > position) {
						adapter.playingIndex--;
					}
				}
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
