package com.cyrarex.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.VideoListData;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

/**
 * Parses one page of uploaded videos for the owning fragment and adds them to its adapter.
 */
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
        // Ends the load-more state without advancing pageIndex, so the same page is requested on
        // the next loadMore.
        fragment.onLoadMoreFinished(fragment.pageIndex);
    }
    
    @Override
    public final void onSuccess(
        int      statusCode,
        Header[] headers,
        String   responseString
    ) {
        // Any exception from parsing or from the fragment calls is printed and swallowed, and the
        // list is then not shown.
        try {
            Logger.log(responseString);
            if (!TextUtils.isEmpty(responseString)) {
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
                    fragment.pageIndex++;
                    // Reached only for code 0, so a rejected response leaves the progress view in
                    // place.
                    fragment.showList();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
