/*
 * Holds the header row, finding the top_bar_ads FrameLayout for the top ad and the video_genre_btn
 * Button; both casts fail if the layout uses other view types.
 */
package com.cyrarex.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import vn.cyrarex.nhaccuatui.R;

public final class TopAdViewHolder extends RecyclerView.ViewHolder {
    public Button genreButton;
    public FrameLayout topBarAdLayout;
    public TopAdViewHolder(View itemView) {
        super(itemView);
        topBarAdLayout = (FrameLayout) itemView
                .findViewById(R.id.top_bar_ads);
        genreButton = (Button) itemView.findViewById(R.id.video_genre_btn);
    }
}
