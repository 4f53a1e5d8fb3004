/*
 * Opens the offline song deletion screen and passes the fragment's albumId as an extra.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.nhaccuatui.DeleteOfflineSongActivity;

final class DeleteSongClickListener implements View.OnClickListener {
	private OfflineSongFragment fragment;

	DeleteSongClickListener(OfflineSongFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A null adapter or a song count of 0 makes the tap a no-op, so the deletion screen never
		// opens for an empty list.
		if (fragment.adapter != null && fragment.adapter.getCount() > 0) {
			Context context = fragment.getActivity();
			Intent intent = new Intent(context, DeleteOfflineSongActivity.class);
			intent.putExtra("ID_ALBUM_DELETE_SONG_OFFLINE", fragment.albumId);
			context.startActivity(intent);
		}
		
	}
}
