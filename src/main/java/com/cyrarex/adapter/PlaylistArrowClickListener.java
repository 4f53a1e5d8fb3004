/*
 * Stores the tapped arrow's row in adapter.selectedPosition and shows the shared action menu on
 * that view; the menu listener reads the position later.
 */
package com.cyrarex.adapter;

import android.view.View;

final class PlaylistArrowClickListener implements View.OnClickListener {

	private PlaylistAdapter2 adapter;
	private int position;

	PlaylistArrowClickListener(PlaylistAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.menu.show(v);
	}

}
