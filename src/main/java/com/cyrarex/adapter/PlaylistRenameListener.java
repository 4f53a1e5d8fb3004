/*
 * Takes the text from the rename dialog. A non-empty name goes into the playlist at selectedIndex,
 * OfflineCache.updateDownloadedPlaylist saves it, and the OfflineActivity reloads its playlists.
 * An empty name only shows a toast.
 */
package com.cyrarex.adapter;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.dialog.TextResultListener;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.nhaccuatui.OfflineActivity;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class PlaylistRenameListener implements TextResultListener {

	private PlaylistAdapter3 adapter;

	PlaylistRenameListener(PlaylistAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onTextConfirmed(String text) {
		// text must be non-null; whitespace-only text counts as non-empty and is saved.
		if (text.length() > 0) {
			PlaylistObject album = this.adapter.playlists
					.get(this.adapter.selectedIndex);
			album.playlistTitle = text;
			OfflineCache.getInstance(this.adapter.context).updateDownloadedPlaylist(
					album);
			((OfflineActivity) this.adapter.context).refreshPlaylists();
		} else
			AppUtils.showToast(this.adapter.context,
					this.adapter.context.getResources().getString(
							R.string.nhaptenplaylist));
	}
}
