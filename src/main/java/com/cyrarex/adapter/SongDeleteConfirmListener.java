/*
 * On a positive dialog result, deletes the song at the adapter's selectedPosition unless the
 * activity reports it as playing. It removes the MediaStore entry and the file, then drops the row
 * and refreshes the list. A playing song only produces a toast. Everything runs on the calling
 * thread, and any exception is printed and swallowed.
 */
package com.cyrarex.adapter;

import com.cyrarex.dialog.ConfirmDialogListener;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

final class SongDeleteConfirmListener implements ConfirmDialogListener {
	private SongListAdapter adapter;
	
	SongDeleteConfirmListener(SongListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onConfirmDialogResult(int selected) {
		if (selected > 0){
			if (adapter.songs != null){
				if (adapter.selectedPosition < adapter.songs.size()) {
					try {
						// Stored on the adapter as selectedSong before the playing check reads its
						// songId.
						adapter.selectedSong = adapter.songs.get(adapter.selectedPosition);
						
						Logger.log("deleteFile");
						Boolean deleteAllowed = !((BaseFragmentActivity)adapter.context).isSongPlaying(adapter.selectedSong.songId);
						if (deleteAllowed) {
							AppUtils.deleteMediaStoreEntry(adapter.context, adapter.selectedSong.songId);
			            	AppUtils.deleteSongFile(adapter.context, adapter.selectedSong.streamURL);
			            	
			            	// The range is checked again before removing, so an index that is too
			            	// large is skipped rather than thrown on.
			            	if (adapter.selectedPosition < adapter.songs.size()) {
			            		adapter.songs.remove(adapter.selectedPosition);
			            		adapter.notifyDataSetChanged();
			            	}
						} else {
			            	AppUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.khongthexoabaihatdangplay));
			            }
					} catch (Exception e) {e.printStackTrace();}
	            }
			}
		}
	}
}
