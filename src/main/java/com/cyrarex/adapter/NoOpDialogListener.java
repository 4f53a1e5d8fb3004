/*
 * A confirmation listener that ignores the result. The adapter passed to its constructor is not
 * kept.
 */
package com.cyrarex.adapter;

import com.cyrarex.dialog.ConfirmDialogListener;

class NoOpDialogListener implements ConfirmDialogListener {
	NoOpDialogListener(AddSongToPlaylistAdapter adapter) {
	}
	
	@Override
	public final void onConfirmDialogResult(int result) {

	}
}
