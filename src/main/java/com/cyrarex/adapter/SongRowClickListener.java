/*
 * Starts playback when a song row is tapped. With a non-empty sourceName it stores that name as
 * AppSettings.playSource and posts a PlaySongEvent with the adapter's list and the tapped
 * position. Otherwise it clears playSource, posts a SongPlayEvent2 for only this song and sends a
 * tracking event. In both branches a PlaylistDetailActivity host is told first through
 * onSongItemClicked.
 */
package com.cyrarex.adapter;

import android.text.TextUtils;
import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.event.PlaySongEvent;
import com.cyrarex.event.SongPlayEvent2;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.PlaylistDetailActivity;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;

final class SongRowClickListener implements View.OnClickListener {
	
	private SongListAdapter3 adapter;
	
	private int position;
	
	private SongObject song;

	SongRowClickListener(SongListAdapter3 adapter, int position, SongObject song) {
		this.adapter = adapter;
		this.position = position;
		this.song = song;
	}

	@Override
	public final void onClick(View v) {
		if(!TextUtils.isEmpty(adapter.sourceName)){
			AppSettings.getInstance().playSource = adapter.sourceName;
			if(adapter.context instanceof PlaylistDetailActivity){
				((PlaylistDetailActivity) adapter.context).onSongItemClicked();
			}
			EventBus.getDefault().post(new PlaySongEvent(adapter.songs, position));
		}else{
			// Reset so that a source name stored by an earlier tap does not carry over to a
			// single-song play.
			AppSettings.getInstance().playSource = "";
			if(adapter.context instanceof PlaylistDetailActivity){
				((PlaylistDetailActivity) adapter.context).onSongItemClicked();
			}
			EventBus.getDefault().post(new SongPlayEvent2(song));
			AppUtils.trackEvent(adapter.context, "android_home_song", "HomePage");
		}
	}

}
