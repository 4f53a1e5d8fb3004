/*
 * When a home music video item is tapped, records the "android_home_mv" event under "HomePage" and
 * then plays that position's item from videoAdapter.
 */
package com.cyrarex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyrarex.model.VideoObject;
import com.cyrarex.util.AppUtils;

final class HomeMvClickListener implements AdapterView.OnItemClickListener {
	private HomeFragment fragment;

	HomeMvClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AppUtils.trackEvent(this.fragment.getActivity(),
				"android_home_mv", "HomePage");
		AppUtils.playOfflineVideo(
				this.fragment.getActivity(),
				(VideoObject) this.fragment.videoAdapter.getItem(position));
	}
}
