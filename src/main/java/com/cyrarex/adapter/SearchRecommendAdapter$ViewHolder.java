/*
 * Holds one search-result row's thumbnail, title, artist, view-count and divider views. The
 * constructor fills the @Bind fields from the given row view through ButterKnife, which applies
 * the matching $$ViewBinder class.
 */
package com.cyrarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import vn.cyrarex.nhaccuatui.R;

/**
 * View holder for item search recommend
 *
 *
 */
class SearchRecommendAdapter$ViewHolder {
    @Bind(R.id.img_thumb)
    ImageView imgThumb;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_artist)
    TextView txtArtist;
    @Bind(R.id.txt_views)
    TextView txtViews;
    @Bind(R.id.view_divider)
    View divider;

    public SearchRecommendAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
