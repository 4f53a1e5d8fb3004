/*
 * A background runnable that passes the adapter's selectedId to deleteSongs when it is non-empty.
 * Any exception is printed, not propagated.
 */
package com.cyrarex.adapter;

import android.text.TextUtils;

final class PlaylistDeleteTask implements Runnable {
	private ArtistSongAdapter adapter;
	
	PlaylistDeleteTask(ArtistSongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try {
			if (!TextUtils.isEmpty(adapter.selectedId)) {
				adapter.deleteSongs(adapter.selectedId);
			}
		} catch (Exception e) {e.printStackTrace();}
	}
}
