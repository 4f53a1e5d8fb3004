/*
 * Handles messages on the artist adapter's handler. arg1 1 shows a toast refusing the deletion.
 * arg1 2 removes the row at selectedPosition from playlists and refreshes the list.
 */
package com.cyrarex.adapter;

import android.os.Handler;
import android.os.Message;

import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class PlaylistHandlerCallback implements Handler.Callback {
	private ArtistSongAdapter adapter;
	
	PlaylistHandlerCallback(ArtistSongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			AppUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.khongthexoanghesicobaihatdangplay));
		} else if (msg.arg1 == 2) {
			adapter.playlists.remove(adapter.selectedPosition);
			adapter.notifyDataSetChanged();
		}

		return false;
	}
}
