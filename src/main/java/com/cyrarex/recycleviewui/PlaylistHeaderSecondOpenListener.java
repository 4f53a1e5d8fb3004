/*
 * Click listener for the right playlist of a PlaylistHeaderAdapter row. It opens that playlist's
 * detail screen through AppUtils, using the adapter's context object.
 */
package com.cyrarex.recycleviewui;

import android.view.View;

import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.AppUtils;

final class PlaylistHeaderSecondOpenListener implements View.OnClickListener {

	private PlaylistHeaderAdapter adapter;
	private PlaylistObject playlist;

	PlaylistHeaderSecondOpenListener(PlaylistHeaderAdapter adapter, PlaylistObject playlist){
		this.adapter = adapter;
		this.playlist = playlist;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openPlaylistDetail(adapter.context, playlist);
	}

}
