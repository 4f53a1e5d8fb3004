/*
 * Acts on the delete confirmation for status 1, using the playlist at the adapter's selectedIndex.
 * If AppSettings marks that playlist as playing, it shows a toast instead. Otherwise it shows
 * progress on the OfflineActivity and starts DeletePlaylistThread with the row's position.
 */
package com.cyrarex.adapter;

import com.cyrarex.app.AppSettings;
import com.cyrarex.dialog.ConfirmDialogListener;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.nhaccuatui.OfflineActivity;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

final class PlaylistDeleteConfirmListener2 implements ConfirmDialogListener {

	private PlaylistAdapter3 adapter;

	PlaylistDeleteConfirmListener2(PlaylistAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onConfirmDialogResult(int status) {
		if (status == 1) {
			int position = this.adapter.selectedIndex;
			// The index is checked again because the list may have changed while the dialog was
			// open.
			if (position < this.adapter.playlists.size()) {
				Logger.log("deleteAlbum");
				PlaylistObject album = this.adapter.playlists.get(position);
				// playingPlaylistId must be non-null here, or equals throws.
				if (AppSettings.getInstance().playingPlaylistId
						.equals(album.playlistId)) {
					AppUtils.showToast(
							this.adapter.context,
							this.adapter.context.getResources().getString(
									R.string.bankhongthexoaplaylistdangnghe));
				} else {
					((OfflineActivity) this.adapter.context).showProgress();
					new DeletePlaylistThread(this.adapter, album, position)
							.start();
				}

			}
		}
	}
}
