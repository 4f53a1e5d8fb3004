/*
 * A playlist-dialog listener with no behaviour. The adapter argument is discarded.
 */
package com.cyrarex.adapter;

import com.cyrarex.dialog.PlaylistDialogListener;

final class NoOpFileDialogAction implements PlaylistDialogListener {

	NoOpFileDialogAction(FileListAdapter fileListAdapter) {
		
	}

}
