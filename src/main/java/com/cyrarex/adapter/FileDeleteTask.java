/*
 * Runs off the main thread and deletes every MediaStore audio entry, and its file, under the
 * folder in adapter.pendingPath, unless one of them is the stream now playing. It queries
 * MediaStore and builds SongObjects. It compares them with the activity's current stream URL, then
 * posts a Message to the adapter's handler: arg1 1 means the delete was refused, arg1 2 means it
 * was done. No message is sent when the query finds no songs.
 */
package com.cyrarex.adapter;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

import com.cyrarex.logging.Logger;

final class FileDeleteTask implements Runnable {
	private FileListAdapter adapter;
	
	FileDeleteTask(FileListAdapter adapter) {
		this.adapter = adapter;
	}
	

	
	@Override
	public final void run() {
		// Any exception in this block is only printed. If it happens before sendMessage,
		// FileHandlerCallback never hears about this run.
		try {
			if (!TextUtils.isEmpty(adapter.pendingPath)) {
				String where = MediaStore.Audio.Media.DATA+" like ?";
				// Example: pendingPath "/sdcard/Music" becomes the pattern "/sdcard/Music/%",
				// which matches files in that folder and its subfolders. A path that already ends
				// in "/" does not get a second slash.
				String[] whereArgs = new String[] {adapter.pendingPath+(adapter.pendingPath.endsWith("/") ? "" : "/")+"%"};
				Cursor cursor = adapter.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, adapter.projection, where, whereArgs, MediaStore.Audio.Media.TITLE);

				ArrayList<SongObject> songs = new ArrayList<SongObject>();

		        if (cursor != null) {
		            if (cursor.moveToFirst()) {
		                do {
		                    SongObject song = new SongObject();
		                    // Column indices follow adapter.projection: 0 is the path, 1 the id, 2
		                    // the title and 4 the artist. Column 3 is not read.
		                    song.streamURL = cursor.getString(0);
		                    song.songId = cursor.getString(1);
		                    song.songTitle = cursor.getString(2);
		                    song.singerName = cursor.getString(4);
		                    songs.add(song);
		                } while (cursor.moveToNext());
		            }
		            cursor.close();
		        }
		        
		        if (songs.size() > 0) {
		        	// The flag is shared on the adapter, so it is reset to true here in case an
		        	// earlier refused run left it false.
		        	adapter.deleteAllowed = true;
		        	
		        	String playingSongURL = ((BaseFragmentActivity)adapter.context).getCurrentStreamUrl();
		        	Logger.log(playingSongURL);
		        	
		        	// a folder holding the song that is playing must not be deleted
		        	for (int i =0; i<songs.size(); i++) {
		        		if (playingSongURL.equals(songs.get(i).streamURL)) {
		        			adapter.deleteAllowed = false;
		        			break;
		        		}
		        	}
		        	
		        	Message msg = new Message();
					if (adapter.deleteAllowed) {
						msg.arg1 = 2;
						for (int i=0; i<songs.size(); i++) {
			            	AppUtils.deleteMediaStoreEntry(adapter.context, songs.get(i).songId);
			            	AppUtils.deleteSongFile(adapter.context, songs.get(i).streamURL);
			            }
					} else {
						msg.arg1 = 1;
					}
					// The handler was created with the adapter, so FileHandlerCallback runs on
					// that thread rather than on this worker thread.
					adapter.handler.sendMessage(msg);
		        }
			}
		} catch (Exception e) {e.printStackTrace();}
	}
}
