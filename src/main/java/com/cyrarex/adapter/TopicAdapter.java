/*
 * Shows topic tiles, each a title and a thumbnail loaded by Glide, from an array the caller sets;
 * rows reuse views through TopicViewHolder.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.model.TopicObject;

import vn.cyrarex.nhaccuatui.R;

public final class TopicAdapter extends BaseAdapter implements ListAdapter{

	private LayoutInflater inflater;
	private Context context;
	private TopicObject topics[];

	public TopicAdapter(Context context) {
		this.context = context;
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
	}

	/**
	 * Has no bounds or null check: a bad position or an unset array throws.
	 */
	public final TopicObject getTopic(int position) {
		return topics[position];
	}

	/**
	 * Only stores the array; the caller must notify the adapter to refresh it.
	 */
	public final void setTopics(TopicObject[] topicArr) {
		this.topics = topicArr;
	}

	public final int getCount() {
		return topics != null ? topics.length : 0;
	}

	public final Object getItem(int i) {
		return topics[i];
	}

	public final long getItemId(int i) {
		return 0;
	}

	public final View getView(int position, View v, ViewGroup parent) {
		TopicViewHolder holder = null;
		if (v == null) {
			v = inflater.inflate(R.layout.home_topic_item, parent, false);
			holder = new TopicViewHolder();
			holder.title = (TextView) v.findViewById(R.id.trangchu_fragment_bottom_listchude_title);
			holder.thumb = (ImageView) v.findViewById(R.id.trangchu_fragment_bottom_listchude_img);
			v.setTag(holder);
		}else {
			holder = (TopicViewHolder) v.getTag();
		}
		
		TopicObject topic = topics[position];
		// A null topic keeps the recycled row's old title and image.
		if (topic != null) {
			holder.title.setText(topic.title);
			// Every ".jpg" becomes "_640.jpg", so "t/x.jpg" loads "t/x_640.jpg". default_topic
			// shows meanwhile, and a null thumb throws here.
			Glide.with(context).load(topic.thumb.replace(".jpg", "_640.jpg"))
					.placeholder(R.drawable.default_topic).into(holder.thumb);
		}
		return v;
	}
}
