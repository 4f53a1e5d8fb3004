/*
 * Caches a video row's singer, title, listen and time text views, plus two VideoImageView views,
 * so an adapter can fill them without repeated lookups.
 */
package com.cyrarex.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrarex.customview.VideoImageView;

import vn.cyrarex.nhaccuatui.R;

public final class VideoViewHolder extends RecyclerView.ViewHolder
{

    public TextView listenText;
    public TextView singerText;
    public TextView titleText;
    public TextView timeText;
    public VideoImageView imageView;
    public VideoImageView topicBgView;

    public VideoViewHolder(View itemView)
    {
        super(itemView);

        singerText = (TextView)itemView.findViewById(R.id.video_fragment_listvideo_item_singer);
        titleText = (TextView)itemView.findViewById(R.id.video_fragment_listvideo_item_titleVideo);
        listenText = (TextView)itemView.findViewById(R.id.video_fragment_listvideo_item_listen);
        timeText = (TextView)itemView.findViewById(R.id.video_fragment_listvideo_item_time);
        // Both image fields are cast to VideoImageView. If the row layout declares either id with
        // another view class, this constructor throws ClassCastException.
        imageView = (VideoImageView)itemView.findViewById(R.id.video_fragment_listvideo_item_img);
        topicBgView = (VideoImageView)itemView.findViewById(R.id.video_img_album_item_bg);
    }
}
