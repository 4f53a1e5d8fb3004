/*
 * Loads a playlist chart reply into Top20PlaylistFragment, replacing its adapter's playlists and
 * notifying the adapter. hasMore is copied from IsMore for any parsed body, even one with a
 * non-zero code, while rows and the load-more state change only for code 0 with a list. A
 * transport failure or any exception shows the lost-connection view instead.
 */
package com.cyrarex.fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.cyrarex.model.PlaylistListData;

import cz.msebera.android.httpclient.Header;

final class Top20PlaylistHandler
        extends TextHttpResponseHandler {
    
    private Top20PlaylistFragment fragment;
    
    Top20PlaylistHandler(Top20PlaylistFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onFailure(
        int       statusCode,
        Header[]  headers,
        String    responseString,
        Throwable throwable
    ) {
        fragment.showLostConnection();
    }
    
    @Override
    public final void onSuccess(
        int      statusCode,
        Header[] headers,
        String   responseString
    ) {
        try {
            // Only null is skipped here; for an empty body Gson returns null, so no rows change
            // and the list is still shown.
            if (responseString != null) {
                fragment.playlistData = new Gson().fromJson(
                    responseString,
                    PlaylistListData.class
                );
                if (fragment.playlistData != null) {
                    fragment.hasMore = fragment.playlistData.IsMore;
                }
                if ((fragment.playlistData != null) && (fragment.playlistData.code == 0)) {
                    if (fragment.playlistData.listObject != null) {
                        // Replaces rather than appends, as every request uses the same URL.
                        fragment.adapter.setPlaylists(fragment.playlistData.listObject);
                        fragment.adapter.notifyDataSetChanged();
                        if (fragment.hasMore) {
                            fragment.finishLoadMore();
                        }
                        else {
                            fragment.stopLoadMore();
                        }
                    }
                }
                fragment.showList();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            fragment.showLostConnection();
        }
    }
}
