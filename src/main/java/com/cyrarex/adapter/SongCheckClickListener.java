/*
 * Toggles the checked flag of one row in a SongDownloadAdapter and adjusts selectedCount to match.
 * It shows a toast and changes nothing when the row's song is the one the player has loaded.
 * Exceptions are caught and printed.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.model.SongObject;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class SongCheckClickListener implements View.OnClickListener {

	private SongDownloadAdapter adapter;
	private SongViewHolder holder;

	SongCheckClickListener(SongDownloadAdapter adapter, SongViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		try {
			SongObject song = PlayerService.getInstance().getCurrentSong();
			if (song != null && song.songId.equals(
					adapter.songs.get(holder.position).songId)) {
				AppUtils.showToast(adapter.context, adapter.context.getResources()
						.getString(R.string.khongthexoabaihatdangplay));
			} else {
				// Adding 1 modulo 2 flips 0 to 1 and 1 to 0, and the count moves the same way.
				adapter.selection[holder.position] = (adapter.selection[holder.position] + 1) % 2;
				adapter.notifyDataSetChanged();
				if (adapter.selection[holder.position] == 0) {
					adapter.selectedCount--;
				} else {
					adapter.selectedCount++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
