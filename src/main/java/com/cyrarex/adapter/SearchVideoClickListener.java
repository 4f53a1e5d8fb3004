/*
 * Plays a recommended video. On click, it builds a VideoObject whose only set field is the
 * recommendation key as videoId, and hands it with the adapter's context to
 * AppUtils.playOfflineVideo.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.model.SearchRecommendObject;
import com.cyrarex.model.VideoObject;
import com.cyrarex.util.AppUtils;

final class SearchVideoClickListener implements View.OnClickListener {
    private SearchRecommendAdapter adapter;
    private SearchRecommendObject searchRecommend;

    SearchVideoClickListener(SearchRecommendAdapter adapter, SearchRecommendObject obj) {
        this.adapter = adapter;
        searchRecommend = obj;
    }

    @Override
    public void onClick(View view) {
        VideoObject video = new VideoObject();
        video.videoId = searchRecommend.key;
        AppUtils.playOfflineVideo(adapter.context, video);
    }
}
