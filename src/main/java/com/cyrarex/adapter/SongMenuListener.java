/*
 * Acts on the song at selectedPosition from the row menu. Id 6 shows a confirmation that leads to
 * SongDeleteConfirmListener. Id 7 clears offlineSongId, puts the song in AppSettings.deviceSong
 * and opens the offline album screen.
 */
package com.cyrarex.adapter;

import com.cyrarex.app.AppSettings;
import com.cyrarex.customui.ActionMenuListener;
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class SongMenuListener implements ActionMenuListener {
	private SongListAdapter adapter;

	SongMenuListener(SongListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onActionSelected(int menuPosition) {
		if (menuPosition == 6) {
			if (adapter.songs != null) {
				if (adapter.selectedPosition < adapter.songs.size()) {
					// The dialog is created once and reused. A fresh listener is attached each
					// time, so it reads the current selectedPosition when the dialog is answered.
					if (adapter.deleteDialog == null) {
						adapter.deleteDialog = new ConfirmDialog2(adapter.context, adapter.context.getResources().getString(R.string.xoatatcabaihatvafile));
					}
					adapter.deleteDialog.show();
					adapter.deleteDialog.setListener(new SongDeleteConfirmListener(adapter));
				}
			}
		} else if (menuPosition ==7) {
			if (adapter.songs != null) {
				if (adapter.selectedPosition < adapter.songs.size()) {
					AppSettings.getInstance().offlineSongId = "";
					AppSettings.getInstance().deviceSong = adapter.songs.get(adapter.selectedPosition);
					AppUtils.openOfflineAlbum(adapter.context, 16, "");
				}
			}
		}
	}
}
