/*
 * Renders offline video rows for a list view and reuses each row's views through an
 * OfflineVideoViewHolder kept in the row's tag. Each bound row gets a new
 * OfflineVideoDeleteListener on its delete icon and a new OfflineVideoPlayListener on its row
 * layout, and both hold this adapter and that row's VideoObject. The delete icon is visible only
 * while delete mode is on. setDeleteMode changes that flag and calls notifyDataSetChanged, so
 * every visible row is bound again with the new visibility.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.model.VideoObject;

import vn.cyrarex.nhaccuatui.R;

public final class OfflineVideoAdapter extends BaseListAdapter<VideoObject> {
	
	/**
	 * Read on every bind; false hides the delete icon on all rows.
	 */
	private boolean deleteMode = false;

	public OfflineVideoAdapter(Context context) {
		super(context);
	}
	
	public final void setDeleteMode(boolean mode){
		this.deleteMode = mode;
		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OfflineVideoViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_video_offline, null);
			
			holder = new OfflineVideoViewHolder();
			holder.thumbImage = (ImageView) convertView.findViewById(R.id.img_thumb);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
			holder.artistView = (TextView) convertView.findViewById(R.id.txt_artist);
			holder.sizeView = (TextView) convertView.findViewById(R.id.txt_size);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.video_item_layout);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.offline_album_fragment_item_delete);
			convertView.setTag(holder);
		}else{
			holder = (OfflineVideoViewHolder) convertView.getTag();
		}
		
		VideoObject video = getItem(position);
		if(video != null){
			// The thumbnail URL is the stored one with ".jpg" replaced by "_536.jpg", e.g.
			// ".../a.jpg" becomes ".../a_536.jpg"; String.replace changes every occurrence, not
			// only the last.
			Glide.with(context).load(video.videoImage.replace(".jpg", "_536.jpg")).placeholder(R.drawable.default_video).into(holder.thumbImage);
			holder.titleView.setText(video.getVideoTitle());
			holder.artistView.setText(video.getSingerName());
			holder.sizeView.setText(video.getTime());
			
			holder.deleteIcon.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
			// Listeners are made on each bind because a recycled row must point at the video it
			// now shows, not the one it showed before.
			holder.deleteIcon.setOnClickListener(new OfflineVideoDeleteListener(OfflineVideoAdapter.this, video));
			
			holder.rowLayout.setOnClickListener(new OfflineVideoPlayListener(OfflineVideoAdapter.this, video));
		}
		
		return convertView;
	}
}
