/*
 * Stores the tapped row in selectedPosition, then shows the shared ActionMenu anchored to the
 * arrow, so SongMenuListener2 acts on that row.
 */
package com.cyrarex.adapter;

import android.view.View;

final class SongMoreClickListener2 implements View.OnClickListener {
	private SongListAdapter2 adapter;
	private int position;

	SongMoreClickListener2(SongListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.selectedPosition = this.position;
		this.adapter.actionMenu.show(view);
	}
}
