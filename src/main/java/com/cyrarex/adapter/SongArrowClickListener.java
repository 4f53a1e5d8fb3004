/*
 * Opens the adapter's shared song action menu at the tapped arrow, after recording which row it
 * belongs to.
 */
package com.cyrarex.adapter;

import android.view.View;

final class SongArrowClickListener implements View.OnClickListener {
	
	private SongListAdapter3 adapter;
	
	private int position;

	SongArrowClickListener(SongListAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Must be set before show, because SongMenuHandler reads selectedPosition when a menu item
		// is chosen.
		adapter.selectedPosition = position;
		adapter.popupMenu.show(v);
	}

}
