/*
 * When a home movie item is tapped, records an analytics event under "HomePage" and then plays the
 * item at that position from the fragment's entertainmentAdapter.
 */
package com.cyrarex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyrarex.model.VideoObject;
import com.cyrarex.util.AppUtils;

final class HomeMovieClickListener implements AdapterView.OnItemClickListener {
	private HomeFragment fragment;

	HomeMovieClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AppUtils.trackEvent(this.fragment.getActivity(),
				"android_home_movie", "HomePage");
		AppUtils.playOfflineVideo(
				this.fragment.getActivity(),
				(VideoObject) this.fragment.entertainmentAdapter.getItem(position));
	}
}
