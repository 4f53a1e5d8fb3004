package com.cyrarex.recycleviewui;

import android.view.View;

import com.cyrarex.model.TopicObject;
import com.cyrarex.util.AppUtils;

/**
 * Click listener for a TopicAdapter row. It opens the topic detail screen with the topic's TopicId
 * and title, using the adapter's context.
 */
final class TopicItemClickListener implements View.OnClickListener {

	private TopicAdapter adapter;
	private TopicObject topic;

	TopicItemClickListener(TopicAdapter adapter_, TopicObject topic_){
		this.adapter = adapter_;
		this.topic = topic_;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openTopicDetail(adapter.context, topic.TopicId, topic.title);
	}
}
