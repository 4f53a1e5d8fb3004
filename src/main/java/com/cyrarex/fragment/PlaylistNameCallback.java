/*
 * Receives the name typed in the create-playlist dialog. An empty name shows a toast, and any
 * other name is stored as a new offline playlist, after which the host OfflineActivity reloads its
 * playlists.
 */
package com.cyrarex.fragment;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.dialog.TextResultListener;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.nhaccuatui.OfflineActivity;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class PlaylistNameCallback implements TextResultListener {
	private OfflinePlaylistFragment fragment;

	PlaylistNameCallback(OfflinePlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextConfirmed(String title) {
		if (title.length() <= 0)
			AppUtils.showToast(fragment.getActivity(),
					fragment.getResources().getString(R.string.nhaptenplaylist));
		else {
			// The playlist's second field is the current time in whole seconds as a string; for
			// example, 1234567 ms gives "1234".
			String timeCurrent = Long.valueOf(System.currentTimeMillis() / 1000).toString();
			PlaylistObject mAlbum = new PlaylistObject(null, timeCurrent, "", title, "", "", "", "", "", "", "", "", "", "");
			OfflineCache.getInstance(fragment.getActivity()).insertPlaylist(mAlbum);
			((OfflineActivity)fragment.getActivity()).reloadPlaylists();
		}
	}
}
