/*
 * Dialog listener whose constructor ignores the adapter and which declares no methods.
 */
package com.cyrarex.adapter;

import com.cyrarex.dialog.PlaylistDialogListener;

final class PlaylistDialogCallback implements PlaylistDialogListener {

	PlaylistDialogCallback(PlaylistAdapter2 adapter) {
	}

}
