/*
 * Binds video rows with singer, title, a formatted listen count and a thumbnail, using the list,
 * inflater and context inherited from VideoListAdapter2. A row tap goes to VideoRowClickListener,
 * which plays the video. In delete mode each row also shows a delete icon; its
 * VideoDeleteClickListener asks for confirmation and then posts a delete event. toggleDeleteMode
 * switches the mode, binds every row again and returns the new state.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.model.VideoObject;
import com.cyrarex.util.TrackingUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class VideoDetailAdapter extends VideoListAdapter2 implements ListAdapter {
	
	/**
	 * Starts false, so rows first appear without delete icons.
	 */
	private boolean showDelete = false;

	public VideoDetailAdapter(Context context) {
		super(context);
		
		Logger.debug("VideoDetailAdapter");
	}
	
	public final boolean toggleDeleteMode(){
		this.showDelete = !this.showDelete;
		notifyDataSetChanged();
		// Returns the state after the switch, e.g. true on the first call.
		return this.showDelete;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		VideoDetailViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.video_detail_fragment_listvideo_item, parent, false);
			
			holder = new VideoDetailViewHolder();
			holder.listenView = (TextView) convertView.findViewById(R.id.video_detail_fragment_listvideo_item_listen);
			holder.singerView = (TextView) convertView.findViewById(R.id.video_detail_fragment_listvideo_item_singer);
			holder.titleView = (TextView) convertView.findViewById(R.id.video_detail_fragment_listvideo_item_title);
			holder.thumbImage = (ImageView) convertView.findViewById(R.id.video_detail_fragment_listvideo_item_img);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.cloud_playlist_fragment_item_delete);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.video_detail_fragment_listvideo_item_linear);
			
			convertView.setTag(holder);
		}else{
			holder = (VideoDetailViewHolder) convertView.getTag();
		}
		
		VideoObject video = videos.get(position);
		holder.singerView.setText(video.singerName);
		holder.titleView.setText(video.videoTitle);
		holder.listenView.setText(TrackingUtils.formatCount(video.listened));
		
		// Loads the stored videoImage URL unchanged, unlike OfflineVideoAdapter, which rewrites it
		// to the "_536" variant.
		Glide.with(context).load(video.videoImage).placeholder(R.drawable.default_video).into(holder.thumbImage);
		
		holder.rowLayout.setOnClickListener(new VideoRowClickListener(VideoDetailAdapter.this, video));
		if(showDelete){
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.deleteIcon.setOnClickListener(new VideoDeleteClickListener(VideoDetailAdapter.this, video));
		}else{
			holder.deleteIcon.setVisibility(View.GONE);
			// Clears the listener so that a row recycled from delete mode no longer refers to the
			// video it showed before.
			holder.deleteIcon.setOnClickListener(null);
		}
		
		return convertView;
	}
}
