/*
 * Records the tapped row's position in selectedPosition, then shows the shared menu at the tapped
 * view. Menu actions rely on this order.
 */
package com.cyrarex.adapter;

import android.view.View;

final class SongMoreClickListener implements View.OnClickListener {
	private SongListAdapter adapter;
	private int position;

	SongMoreClickListener(SongListAdapter songListAdapter, int position) {
		adapter = songListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View arg0) {
		adapter.selectedPosition = position;
		adapter.menu.show(arg0);
	}
	
}
