/*
 * Parses one page of an artist's songs for ArtistSongFragment and appends them to its adapter.
 * Only code 0 sets hasMore from IsMore, picks between stopLoadMore and finishLoadMore, and
 * advances pageIndex. A transport failure, or any exception from parsing or the fragment calls,
 * ends the load-more state through onLoadMoreFinished with the unchanged page index.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.SongListData;

import cz.msebera.android.httpclient.Header;

final class ArtistSongHandler
        extends TextHttpResponseHandler {
    
    private ArtistSongFragment fragment;
    
    ArtistSongHandler(ArtistSongFragment fragment) {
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
        // An empty or null body is ignored, leaving the progress or load-more state as it was.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                fragment.songListData = new Gson().fromJson(
                    responseString,
                    SongListData.class
                );
                if (fragment.songListData != null && fragment.songListData.code == 0) {
                    fragment.hasMore = fragment.songListData.IsMore;
                    fragment.adapter.addAll(fragment.songListData.Data);
                    if (!fragment.hasMore) {
                        fragment.stopLoadMore();
                    }
                    else {
                        fragment.finishLoadMore();
                    }
                    fragment.finishLoadMore();
                    // Advanced after the songs are added, so the next request fetches the
                    // following page, e.g. 2 after 1.
                    fragment.pageIndex++;
                }
                // Runs for any parsed body, even with a non-zero code (224, no songs), so the
                // progress view is replaced.
                fragment.showList();
            }
            catch (Exception e) {
                e.printStackTrace();
                fragment.onLoadMoreFinished(fragment.pageIndex);
            }
        }
    }
}
