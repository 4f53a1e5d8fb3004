/*
 * Supplies up to four video cards for the home screen. Each card shows a formatted listen count, a
 * title, a singer and a resized thumbnail loaded by Glide. The array is set from outside, and
 * getView reads it by position, reusing views through HomeVideoViewHolder.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.customview.HomeVideoImageView;
import com.cyrarex.model.VideoObject;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

public final class HomeVideoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private VideoObject videos[];

	public HomeVideoAdapter(Context context) {
		this.context = context;
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
	}

	/**
	 * Only stores the array; the list refreshes when the caller notifies the adapter.
	 */
	public final void setVideos(VideoObject videos[]) {
		this.videos = videos;
	}

	public final int getCount() {
		int count = 0;
		if (videos != null) {
			// Caps the rows at four: 7 videos give 4, and 3 give 3.
			count = videos.length > 4 ? 4: videos.length;
		}
		return count;
	}

	public final Object getItem(int i) {
		// A missing array or an out-of-range index returns null instead of throwing.
		return (videos != null && i < videos.length) ? videos[i] : null;
	}

	public final long getItemId(int i) {
		return 0;
	}

	public final View getView(int position, View v, ViewGroup parent) {
		HomeVideoViewHolder holder = null;
		if (v == null) {
			v = inflater.inflate(R.layout.home_video_item, parent, false);
			holder = new HomeVideoViewHolder();
			holder.listened = (TextView) v.findViewById(R.id.trangchu_fragment_bottom_listvideo_tv_listen);
			holder.title = (TextView) v.findViewById(R.id.trangchu_fragment_bottom_listvideo_tv_title);
			holder.singer = (TextView) v.findViewById(R.id.trangchu_fragment_bottom_listvideo_tv_singer);
			holder.background = (HomeVideoImageView) v.findViewById(R.id.trangchu_fragment_bottom_listvideo_img_bg);
			v.setTag(holder);
		}else {
			holder = (HomeVideoViewHolder) v.getTag();
		}

		VideoObject video = videos[position];
		// A null entry leaves the recycled row showing whatever it last held.
		if (video != null) {
			holder.listened.setText(TrackingUtils.formatCount(video.listened));
			holder.title.setText(video.videoTitle);
			holder.singer.setText(video.singerName);
			// Every ".jpg" becomes "_268.jpg", so "a/b.jpg" loads "a/b_268.jpg". The default image
			// shows until the load finishes.
			Glide.with(context).load(video.videoImage.replace(".jpg", "_268.jpg"))
					.placeholder(R.drawable.default_video).into(holder.background);
		}
		return v;
	}
}
