/*
 * Acts on the song the shared menu was opened for, which is adapter.songs at
 * adapter.selectedPosition. Download (id 0), like (3) and add-to-playlist (5) are posted as a
 * SongActionEvent2 with the action id and song id on the default EventBus. Share (4) builds a text
 * from the song and passes it to AppUtils.shareText. Like and add-to-playlist first check for a
 * network and show a toast when there is none.
 */
package com.cyrarex.adapter;

import com.cyrarex.customui.ActionMenuListener;
import com.cyrarex.event.SongActionEvent2;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;
import vn.cyrarex.nhaccuatui.R;

final class SongMenuHandler implements ActionMenuListener{
	
	private SongListAdapter3 adapter;

	SongMenuHandler(SongListAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onActionSelected(int id) {
		// Ids outside 0, 3, 4 and 5 fall through every branch and do nothing.
		if(id == 0){
			// The bounds check covers a list that got shorter after the menu was opened.
			if(adapter.songs != null && adapter.selectedPosition < adapter.songs.size()){
				EventBus.getDefault().post(new SongActionEvent2(0, adapter.songs.get(adapter.selectedPosition).songId));
			}
		}else if(id == 4){
			// Only the share branch also checks that the song itself is non-null.
			if(adapter.songs != null && adapter.selectedPosition < adapter.songs.size() && adapter.songs.get(adapter.selectedPosition) != null){
				// Title "A", singer "B" and share link L give "A - B" followed by a newline and L.
				String text = adapter.songs.get(adapter.selectedPosition).songTitle + " - " + adapter.songs.get(adapter.selectedPosition).singerName + "\n" + adapter.songs.get(adapter.selectedPosition).linkShare;
				AppUtils.shareText(adapter.context, text);
			}
		}else if(id == 5){
			if(AppUtils.isNetworkAvailable(adapter.context)){
				if(adapter.songs != null && adapter.selectedPosition < adapter.songs.size()){
					EventBus.getDefault().post(new SongActionEvent2(5, adapter.songs.get(adapter.selectedPosition).songId));
				}
			}else{
				AppUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.matketnoimang));
				return;
			}
		}else if(id == 3){
			if(AppUtils.isNetworkAvailable(adapter.context)){
				if(adapter.songs != null && adapter.selectedPosition < adapter.songs.size()){
					EventBus.getDefault().post(new SongActionEvent2(3, adapter.songs.get(adapter.selectedPosition).songId));
				}
			}else{
				AppUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.matketnoimang));
				return;
			}
		}
	}

}
