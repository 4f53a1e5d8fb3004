/*
 * Click listener for the right play button of a PlaylistHeaderAdapter row. It posts a
 * PlaylistClickEvent for the playlist on the default EventBus and keeps only the playlist.
 */
package com.cyrarex.recycleviewui;

import android.view.View;

import com.cyrarex.event.PlaylistClickEvent;
import com.cyrarex.model.PlaylistObject;

import de.greenrobot.event.EventBus;

final class PlaylistHeaderSecondPostListener implements View.OnClickListener {

	private PlaylistObject playlist;

	PlaylistHeaderSecondPostListener(PlaylistHeaderAdapter adapter, PlaylistObject playlist){
		this.playlist = playlist;
	}

	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(new PlaylistClickEvent(playlist));
	}

}
