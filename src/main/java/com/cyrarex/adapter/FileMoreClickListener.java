/*
 * Handles a tap on a row's arrow. It stores that row's position as selectedPosition, then shows
 * the shared menu anchored to the tapped view. Menu actions read selectedPosition, so this order
 * is required.
 */
package com.cyrarex.adapter;

import android.view.View;

final class FileMoreClickListener implements View.OnClickListener {
	private FileListAdapter adapter;
	private int position;
	
	FileMoreClickListener(FileListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.menu.show(v);
	}
}
