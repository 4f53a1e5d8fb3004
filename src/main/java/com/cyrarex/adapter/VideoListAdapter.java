/*
 * Lists videos using the inflater and context inherited from BaseListAdapter, whose getItem
 * returns a VideoObject. Each row is inflated once and its views are cached in a VideoViewHolder
 * tag. On every getView the row is bound to singer, title, formatted listen count and thumbnail,
 * and the container gets a VideoClickListener that posts a PlayVideoEvent.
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
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

public final class VideoListAdapter extends BaseListAdapter<VideoObject> {
    public VideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_detail_fragment_listvideo_item, parent, false);
            viewHolder = new VideoViewHolder();

            viewHolder.listenView = (TextView) convertView.findViewById(R.id.video_detail_fragment_listvideo_item_listen);
            viewHolder.singerView = (TextView) convertView.findViewById(R.id.video_detail_fragment_listvideo_item_singer);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.video_detail_fragment_listvideo_item_title);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.video_detail_fragment_listvideo_item_img);
            convertView.findViewById(R.id.cloud_playlist_fragment_item_delete);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.video_detail_fragment_listvideo_item_linear);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoViewHolder) convertView.getTag();
        }

        // Entries must be non-null, since binding reads their fields directly.
        VideoObject video = getItem(position);
        viewHolder.singerView.setText(video.singerName);
        viewHolder.titleView.setText(video.videoTitle);
        // The raw listened value is shown only after TrackingUtils.formatCount turns it into
        // display text.
        viewHolder.listenView.setText(TrackingUtils.formatCount(video.listened));

        // load image
        Glide.with(context).load(video.videoImage)
                .placeholder(R.drawable.default_video)
                .into(viewHolder.imageView);

        // A new listener on each bind keeps a recycled row pointed at the video it now shows.
        viewHolder.container.setOnClickListener(new VideoClickListener(this, video));
        return convertView;
    }
}
