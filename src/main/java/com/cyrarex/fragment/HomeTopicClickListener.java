/*
 * When a home topic is tapped, records the "android_home_topic" event and then opens that topic's
 * detail screen, passing the TopicId and title of the topicAdapter entry at the tapped position.
 */
package com.cyrarex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyrarex.util.AppUtils;

final class HomeTopicClickListener implements AdapterView.OnItemClickListener {
	private HomeFragment fragment;

	HomeTopicClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AppUtils.trackEvent(fragment.getActivity(),
				"android_home_topic", "HomePage");
		AppUtils.openTopicDetail(this.fragment.getActivity(),
				this.fragment.topicAdapter.getTopic(position).TopicId,
				this.fragment.topicAdapter.getTopic(position).title);
	}

}
