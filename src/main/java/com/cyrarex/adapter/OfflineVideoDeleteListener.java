/*
 * Deletes one offline video when its delete icon is tapped. It removes the video through AppUtils,
 * drops it from the adapter's item list and refreshes the list, then tells the hosting
 * VideoOfflineActivity through setEditVisible whether any items remain.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.model.VideoObject;
import com.cyrarex.nhaccuatui.VideoOfflineActivity;
import com.cyrarex.util.AppUtils;

final class OfflineVideoDeleteListener implements View.OnClickListener {
	
	private OfflineVideoAdapter adapter;
	
	private VideoObject video;
	
	OfflineVideoDeleteListener(OfflineVideoAdapter adapter, VideoObject video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View v) {
		AppUtils.deleteOfflineVideo(adapter.context, video);
		// remove(Object) takes out the first entry equal to this video; it must run before the
		// refresh and the size check, which both depend on the shortened list.
		adapter.items.remove(video);
		adapter.notifyDataSetChanged();
		((VideoOfflineActivity) adapter.context).setEditVisible(adapter.items.size() > 0);
	}

}
