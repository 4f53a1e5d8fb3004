/*
 * Looks up and keeps the views of one RecyclerView row that holds two album entries, so an adapter
 * can bind both without repeated searches. Each entry has a singer, title and view-count text, a
 * cover image, a background image, a play icon and an enclosing layout. Fields without the 1
 * suffix belong to the first entry, and fields ending in 1 belong to the second.
 */
package com.cyrarex.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.cyrarex.nhaccuatui.R;

public final class AlbumViewHolder extends RecyclerView.ViewHolder
{

    public TextView singerText;
    public TextView singerText1;
    public TextView titleText;
    public TextView titleText1;
    public TextView viewCountText;
    public TextView viewCountText1;
    public View itemLayout;
    public View itemLayout1;
    public ImageView imageView;
    public ImageView imageView1;
    public ImageView topicBgView;
    public ImageView topicBgView1;
    public ImageView playImageView;
    public ImageView playImageView1;

    public AlbumViewHolder(View itemView)
    {
        super(itemView);

        singerText = (TextView)itemView.findViewById(R.id.album_fragment_list_item_singer);
        titleText = (TextView)itemView.findViewById(R.id.album_fragment_list_item_title);
        imageView = (ImageView)itemView.findViewById(R.id.album_fragment_list_item_img);
        topicBgView = (ImageView)itemView.findViewById(R.id.topic_bg);
        playImageView = (ImageView)itemView.findViewById(R.id.album_fragment_list_item_img_play);
        viewCountText = (TextView)itemView.findViewById(R.id.album_fragment_list_item_numbview);
        // itemLayout is kept as a plain View with no cast, so the id can sit on any layout class.
        itemLayout = itemView.findViewById(R.id.layout_album_item);
        singerText1 = (TextView)itemView.findViewById(R.id.album_fragment_list_item_singer1);
        titleText1 = (TextView)itemView.findViewById(R.id.album_fragment_list_item_title1);
        imageView1 = (ImageView)itemView.findViewById(R.id.album_fragment_list_item_img1);
        // The second entry's background uses its own id, topic_img_album_item_bg1, not a suffixed
        // form of topic_bg. If an id is absent from the inflated row, findViewById returns null
        // and that field stays null.
        topicBgView1 = (ImageView)itemView.findViewById(R.id.topic_img_album_item_bg1);
        playImageView1 = (ImageView)itemView.findViewById(R.id.album_fragment_list_item_img_play1);
        viewCountText1 = (TextView)itemView.findViewById(R.id.album_fragment_list_item_numbview1);
        itemLayout1 = itemView.findViewById(R.id.layout_album_item1);
    }
}
