/*
 * Appends one page of uploaded videos to UploadVideoFragment's adapter. The body is logged, and a
 * non-empty one is parsed with Gson. With code 0, hasMore is copied from IsMore, the videos are
 * appended, the load-more state is set from IsMore and pageIndex is advanced. An empty body and a
 * transport failure both end the load-more state through onLoadMoreFinished with pageIndex
 * unchanged.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.VideoListData;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class UploadVideoHandler
        extends TextHttpResponseHandler {
    
    private UploadVideoFragment fragment;
    
    UploadVideoHandler(UploadVideoFragment fragment) {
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
        // Any exception from parsing or from the fragment calls is printed and ends the load-more
        // state as a failed request does.
        try {
            Logger.log(responseString);
            if (!TextUtils.isEmpty(responseString)) {
                // Gson gives null for a blank body, so a whitespace-only reply shows the list
                // without rows.
                fragment.videoListData = new Gson().fromJson(
                    responseString,
                    VideoListData.class
                );
                if (fragment.videoListData != null && fragment.videoListData.code == 0) {
                    fragment.hasMore = fragment.videoListData.IsMore;
                    fragment.adapter.addVideos(fragment.videoListData.videoList);
                    if (fragment.videoListData.IsMore) {
                        fragment.finishLoadMore();
                    }
                    else {
                        fragment.stopLoadMore();
                    }
                    // Advanced only for code 0, e.g. once page 1 is accepted, the next loadMore
                    // requests page 2 with pageSize 20.
                    fragment.pageIndex++;
                }
                // Runs for any parsed body, even with a non-zero code, so the progress view is
                // replaced.
                fragment.showList();
            }
            else {
                // Treated like a failed request, with pageIndex unchanged so the same page can be
                // requested again.
                fragment.onLoadMoreFinished(fragment.pageIndex);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            fragment.onLoadMoreFinished(fragment.pageIndex);
        }
    }
}
