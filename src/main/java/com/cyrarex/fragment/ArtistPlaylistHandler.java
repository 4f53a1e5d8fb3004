/*
 * Turns the reply to one playlist-page request into list rows for ArtistPlaylistFragment, writing
 * its playlistData, hasMore, adapter and pageIndex fields directly. A non-empty body is parsed
 * with Gson, and only a reply with code 0 and a list appends rows, sets the load-more state and
 * advances the page; any parsed body then switches to the list view. Transport failures and
 * exceptions both end the load-more state through onLoadMoreFinished with the page index
 * unchanged.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.PlaylistListData;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class ArtistPlaylistHandler
        extends TextHttpResponseHandler {
    
    private ArtistPlaylistFragment fragment;
    
    ArtistPlaylistHandler(ArtistPlaylistFragment fragment) {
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
        try {
            // An empty or null body changes nothing: no rows, no load-more call and no switch away
            // from the progress view.
            if (!TextUtils.isEmpty(responseString)) {
                Logger.log("processResult");
                fragment.playlistData = new Gson().fromJson(
                    responseString,
                    PlaylistListData.class
                );
                if ((fragment.playlistData != null) && (fragment.playlistData.code == 0)) {
                    if (fragment.playlistData.listObject != null) {
                        fragment.hasMore = fragment.playlistData.IsMore;
                        fragment.adapter.addPlaylists(fragment.playlistData.listObject);
                        Logger.log("checkLoadMoreData");
                        if (fragment.hasMore) {
                            fragment.finishLoadMore();
                        }
                        else {
                            fragment.stopLoadMore();
                        }
                        // Advanced only after rows were added, so the next loadMore asks for the
                        // following page, e.g. 1 becomes 2.
                        fragment.pageIndex++;
                    }
                }
                fragment.showList();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            fragment.onLoadMoreFinished(fragment.pageIndex);
        }
    }
}
