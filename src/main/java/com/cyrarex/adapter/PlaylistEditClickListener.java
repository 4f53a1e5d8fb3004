/*
 * Opens a rename dialog for a playlist row, pre-filled with its current title.
 * PlaylistRenameListener gets the entered text and finds the playlist again through selectedIndex.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.dialog.EditTextDialog;
import com.cyrarex.model.PlaylistObject;

final class PlaylistEditClickListener implements View.OnClickListener {

	private PlaylistAdapter3 adapter;
	private int position;

	PlaylistEditClickListener(PlaylistAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Must be set before the dialog opens, because PlaylistRenameListener reads it on confirm.
		this.adapter.selectedIndex = this.position;
		PlaylistObject album = this.adapter.playlists
				.get(this.adapter.selectedIndex);
		EditTextDialog editDialog = new EditTextDialog(this.adapter.context,
				"", album.playlistTitle);
		editDialog.setTextListener(new PlaylistRenameListener(this.adapter));
		editDialog.getWindow().setSoftInputMode(4);
		editDialog.show();
	}
}
