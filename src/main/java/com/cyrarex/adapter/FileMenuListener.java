/*
 * Dispatches the folder row menu for the folder at adapter.selectedPosition. Id 6 asks for delete
 * confirmation, id 7 opens a dialog to add the folder to a playlist, and id 8 queries MediaStore
 * for the folder's audio and plays it from the first track. Each branch needs files to be set and
 * the selected index to be below its size.
 */
package com.cyrarex.adapter;

import android.database.Cursor;
import android.provider.MediaStore;

import com.cyrarex.app.AppSettings;
import com.cyrarex.customui.ActionMenuListener;
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.dialog.FolderAddToPlaylistDialog;
import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

final class FileMenuListener implements ActionMenuListener {
	private FileListAdapter adapter;
	
	FileMenuListener(FileListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onActionSelected(int menuID) {
		if (menuID == 6) {
			if (adapter.files != null) {
				// Only the upper bound is checked. FileMoreClickListener sets selectedPosition
				// before showing this menu.
				if (adapter.selectedPosition < adapter.files.size()) {
					ConfirmDialog2 deleteDialog = new ConfirmDialog2(adapter.context, adapter.context.getResources().getString(R.string.bancomuonxoabaihatcuafolder));
					deleteDialog.show();
					// Each request gets a fresh FileDeleteConfirmListener, which reads
					// selectedPosition again when the answer arrives.
					deleteDialog.setListener(new FileDeleteConfirmListener(adapter));
				}
			}
		} else if (menuID == 7) {
			if (adapter.files != null) {
				if (adapter.selectedPosition < adapter.files.size()) {
					FolderAddToPlaylistDialog dialog = new FolderAddToPlaylistDialog(adapter.context, adapter.files.get(adapter.selectedPosition));
					dialog.setListener(new NoOpFileDialogAction(adapter));
					dialog.show();
				}
			}
		} else if (menuID == 8) {
			if (adapter.files != null) {
				if (adapter.selectedPosition < adapter.files.size()) {
					String where = MediaStore.Audio.Media.DATA+" like ?";
					String folder = adapter.files.get(adapter.selectedPosition);
					// This uses the same LIKE pattern as FileDeleteTask: "/sdcard/Music" becomes
					// "/sdcard/Music/%", which matches that folder and everything below it.
					// Results are sorted by title.
					String[] whereArgs = new String[] {folder+(folder.endsWith("/") ? "" : "/")+"%"};
					// Unlike the delete path, this query runs on the calling thread.
					Cursor cursor = adapter.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, adapter.projection, where, whereArgs, MediaStore.Audio.Media.TITLE);

					ArrayList<SongObject> songs = new ArrayList<SongObject>();

			        if (cursor != null) {
			            if (cursor.moveToFirst()) {
			                do {
			                    SongObject song = new SongObject();
			                    song.songTitle = cursor.getString(2);
			                    song.streamURL = cursor.getString(0);
			                    song.singerName = cursor.getString(4);
			                    song.songId = cursor.getString(1);
			                    songs.add(song);
			                } while (cursor.moveToNext());
			            }
			            cursor.close();
			        }
			        
			        // The shared playingPlaylistId is cleared before the songs go to the activity,
			        // starting at index 0. A folder with no matching audio changes nothing.
			        if (songs.size() > 0) {
			        	AppSettings.getInstance().playingPlaylistId = "";
			        	((BaseFragmentActivity)adapter.context).playSongs(songs, 0);
			        }
				}
			}
		}
	}
	
}
