/*
 * Shows mixed search suggestions in one list. Each row gets a title, an artist and a listened
 * count, and its type picks both the icon and the click listener that opens a song, a video or a
 * playlist. Rows are recycled through the holder kept as the view's tag.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyrarex.model.SearchRecommendObject;

import vn.cyrarex.nhaccuatui.R;

public final class SearchRecommendAdapter extends BaseListAdapter<SearchRecommendObject> {

    public SearchRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchRecommendAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_all, parent, false);
            holder = new SearchRecommendAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchRecommendAdapter$ViewHolder) convertView.getTag();
        }

        // A null item leaves the recycled row's old text and icon unchanged.
        SearchRecommendObject recommendObject = getItem(position);
        if (recommendObject != null) {
            holder.txtTitle.setText(recommendObject.name);
            holder.txtArtist.setText(recommendObject.artistName);
            holder.txtViews.setText(recommendObject.listened);
            // A switch on a String compares with equals, so the type must match exactly, including
            // case. A null type throws NullPointerException, and any other value leaves the icon
            // and click listener from the row's previous use in place.
            switch (recommendObject.type) {
                case "SONG":
                    holder.imgThumb.setImageResource(R.drawable.ico_search_all_song);
                    convertView.setOnClickListener(new SearchSongClickListener(this, recommendObject));
                    break;
                case "VIDEO":
                    holder.imgThumb.setImageResource(R.drawable.ico_search_all_video);
                    convertView.setOnClickListener(new SearchVideoClickListener(this, recommendObject));
                    break;
                case "PLAYLIST":
                    holder.imgThumb.setImageResource(R.drawable.ico_search_all_playlist);
                    convertView.setOnClickListener(new SearchPlaylistClickListener(this, recommendObject));
                    break;
            }
        }

        return convertView;
    }
}
