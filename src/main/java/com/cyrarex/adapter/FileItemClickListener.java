/*
 * Opens the folder at the row's fixed position when the row is tapped. The bounds check skips
 * positions that no longer exist because the list shrank after the row was bound.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class FileItemClickListener implements View.OnClickListener {
	private FileListAdapter adapter;
	private int position;
	
	FileItemClickListener(FileListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (position < adapter.files.size()) {
			AppUtils.openFolder(adapter.context, adapter.files.get(position));
		}
	}
}
