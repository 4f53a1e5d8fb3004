/*
 * Appends one page of uploaded songs to UploadSongFragment's adapter. For code 0, each song is
 * added and the adapter notified once, hasMore is set from IsMore to pick stopLoadMore or
 * finishLoadMore, and pageIndex is advanced; any parsed body then shows the list. A transport
 * failure or any exception ends the load-more state through onLoadMoreFinished with pageIndex
 * unchanged.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.SongListData;

import cz.msebera.android.httpclient.Header;

final class UploadSongHandler
        extends TextHttpResponseHandler {
    
    private UploadSongFragment fragment;
    
    UploadSongHandler(UploadSongFragment fragment) {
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
        // An empty body adds no rows and leaves pageIndex, but ends the load-more state as a failed
        // request does.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                fragment.songListData = new Gson().fromJson(
                    responseString,
                    SongListData.class
                );
                if (fragment.songListData != null && fragment.songListData.code == 0) {
                    fragment.hasMore = fragment.songListData.IsMore;

                    // Songs are added one by one and the adapter notified once after the loop,
                    // e.g. a 20-song page becomes adapter rows 20 to 39 when 20 were already
                    // there.
                    for (int i = 0; i < fragment.songListData.Data.size(); i++) {
                        fragment.adapter.add(fragment.songListData.Data.get(i));
                    }

                    if (!fragment.hasMore) {
                        fragment.stopLoadMore();
                    }
                    else {
                        fragment.finishLoadMore();
                    }

                    fragment.finishLoadMore();
                    fragment.adapter.notifyDataSetChanged();
                    // Advanced only for code 0, so a rejected page is requested again with the
                    // same index.
                    fragment.pageIndex++;
                }
                fragment.showList();
            }
            catch (Exception e) {
                e.printStackTrace();
                fragment.onLoadMoreFinished(fragment.pageIndex);
            }
        }
        else {
            fragment.onLoadMoreFinished(fragment.pageIndex);
        }
    }
}
