/*
 * Caches a topic row's title text and its two TopicImageView views, the main image and the
 * topic_bg background, for an adapter to bind.
 */
package com.cyrarex.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrarex.customview.TopicImageView;

import vn.cyrarex.nhaccuatui.R;

public final class TopicViewHolder extends RecyclerView.ViewHolder
{

    public TextView titleText;
    public TopicImageView imageView;
    public TopicImageView topicBgView;

    public TopicViewHolder(View itemView)
    {
        super(itemView);

        titleText = (TextView)itemView.findViewById(R.id.topic_fragment_item_title);
        imageView = (TopicImageView)itemView.findViewById(R.id.topic_fragment_item_img);
        // AlbumViewHolder also looks up the topic_bg id, but there it is cast as a plain
        // ImageView.
        topicBgView = (TopicImageView)itemView.findViewById(R.id.topic_bg);
    }
}
