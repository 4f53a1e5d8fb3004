/*
 * Click listener for the left playlist of a PlaylistAdapter row. It opens that playlist's detail
 * screen through AppUtils, using the adapter's context.
 */
package com.cyrarex.recycleviewui;

import android.view.View;

import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.AppUtils;

final class PlaylistAdapterOpenListener implements View.OnClickListener {

	private PlaylistAdapter adapter;
	private PlaylistObject playlist;

	PlaylistAdapterOpenListener(PlaylistAdapter adapter, PlaylistObject playlist){
		this.adapter = adapter;
		this.playlist = playlist;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openPlaylistDetail(adapter.context, playlist);
	}

}
