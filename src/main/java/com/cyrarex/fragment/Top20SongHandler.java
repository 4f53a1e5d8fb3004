/*
 * A transport failure, an empty body or any exception ends the load-more state through
 * onLoadMoreFinished with the unchanged pageIndex. For a non-empty body, rows change only when the
 * code is 0 and Data is present: hasMore is taken from IsMore, the load-more state is set from it
 * and pageIndex is advanced. In every parsed case the fragment then shows its list.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.SongListData;

import cz.msebera.android.httpclient.Header;

/**
 * Parses a song chart response and puts its rows in Top20SongFragment's adapter.
 */
final class Top20SongHandler
        extends TextHttpResponseHandler {
    
    private Top20SongFragment fragment;
    
    Top20SongHandler(Top20SongFragment fragment) {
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
        if (!TextUtils.isEmpty(responseString)) {
            try {
                // Gson gives null for a blank body, which skips the rows and only shows the list.
                fragment.songListData = new Gson().fromJson(
                    responseString,
                    SongListData.class
                );
                if ((fragment.songListData != null) && (fragment.songListData.code == 0)) {
                    if (fragment.songListData.Data != null) {
                        fragment.hasMore = fragment.songListData.IsMore;

                        // The chart takes no page, so each answer replaces the rows, added one at
                        // a time; the adapter is notified once afterwards.
                        fragment.adapter.clear();
                        // Data's size bounds the loop, so a 20-song reply gives adapter rows 0 to
                        // 19.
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
                        // Counts accepted replies only; the next request is built the same way.
                        fragment.pageIndex++;
                    }
                }
                fragment.showList();
            }
            catch (Exception e) {
                e.printStackTrace();
                fragment.onLoadMoreFinished(fragment.pageIndex);
            }
        }
        else {
            // Reported like a failure, unlike the artist handlers, which ignore an empty body.
            fragment.onLoadMoreFinished(fragment.pageIndex);
        }
    }
}
