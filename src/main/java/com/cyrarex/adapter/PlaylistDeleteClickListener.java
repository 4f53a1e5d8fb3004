/*
 * Handles a playlist row's delete button. It stores the row in selectedIndex, shows the adapter's
 * confirm dialog (created on first use), and sets a new PlaylistDeleteConfirmListener2 to act on
 * the answer.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.dialog.ConfirmDialog2;

import vn.cyrarex.nhaccuatui.R;

final class PlaylistDeleteClickListener implements View.OnClickListener {
	
	private PlaylistAdapter3 adapter;
	private int position;

	PlaylistDeleteClickListener(PlaylistAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.selectedIndex = this.position;
		if (this.adapter.confirmDialog == null) {
			this.adapter.confirmDialog = new ConfirmDialog2(
					this.adapter.context,
					this.adapter.context.getResources().getString(
							R.string.bancomuonxoaplaylist));
		}

		// The confirm callback reads selectedIndex, not this listener's own position.
		this.adapter.confirmDialog.show();
		this.adapter.confirmDialog
				.setListener(new PlaylistDeleteConfirmListener2(this.adapter));
	}
}
