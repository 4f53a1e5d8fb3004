/*
 * Handles one page of an artist's videos for ArtistVideoFragment. The body is logged and parsed
 * with Gson. When the code is 0 and the list is present, the videos are appended and the adapter
 * notified before the load-more state is set from IsMore and pageIndex advanced. Only Gson parse
 * errors are caught; a transport failure also ends the load-more state with the page unchanged.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.VideoListData;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class ArtistVideoHandler
        extends TextHttpResponseHandler {
    
    private ArtistVideoFragment fragment;
    
    ArtistVideoHandler(ArtistVideoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onFailure(
        int       statusCode,
        Header[]  headers,
        String    responseString,
        Throwable throwable
    ) {
        fragment.onLoadMoreFinished(fragment.pageIndex);
    }
    
    @Override
    public final void onSuccess(
        int      statusCode,
        Header[] headers,
        String   responseString
    ) {
        Logger.log(responseString);
        // An empty or null body does nothing beyond the log line.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                fragment.videoListData = new Gson().fromJson(
                    responseString,
                    VideoListData.class
                );
            }
            catch (JsonParseException e) {
                // A malformed body ends the load-more state as a failed request does.
                fragment.onLoadMoreFinished(fragment.pageIndex);
                return;
            }
            // A null parse result, which Gson gives for blank input, or a non-zero code skips the
            // rows but still shows the list.
            if (fragment.videoListData != null && fragment.videoListData.code == 0) {
                if (fragment.videoListData.videoList != null) {
                    fragment.hasMore = fragment.videoListData.IsMore;
                    fragment.adapter.addVideos(fragment.videoListData.videoList);
                    fragment.adapter.notifyDataSetChanged();
                    if (fragment.hasMore) {
                        fragment.finishLoadMore();
                    }
                    else {
                        fragment.stopLoadMore();
                    }
                    fragment.pageIndex++;
                }
            }
            fragment.showList();
        }
    }
}
