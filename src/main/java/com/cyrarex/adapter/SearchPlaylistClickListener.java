/*
 * Opens a recommended playlist. On click, it builds a PlaylistObject carrying only the
 * recommendation key as its id and passes it with the adapter's context to
 * AppUtils.openPlaylistDetail; no other playlist field is filled.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SearchRecommendObject;
import com.cyrarex.util.AppUtils;

final class SearchPlaylistClickListener implements View.OnClickListener {
    private SearchRecommendAdapter adapter;
    private SearchRecommendObject searchRecommend;

    SearchPlaylistClickListener(SearchRecommendAdapter adapter, SearchRecommendObject obj) {
        this.adapter = adapter;
        searchRecommend = obj;
    }

    @Override
    public void onClick(View view) {
        PlaylistObject playlist = new PlaylistObject();
        playlist.playlistId = searchRecommend.key;
        AppUtils.openPlaylistDetail(adapter.context, playlist);
    }
}
