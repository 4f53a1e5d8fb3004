/*
 * Starts playback after a related-songs request returns. On success the list is the song followed
 * by any songs parsed from the body; on failure it is the song alone. Playback starts at index 0
 * either way, and when showLoading is true the player screen is opened too.
 */
package com.cyrarex.policy;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.SongListData;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

final class SongDownloadResponseHandler extends TextHttpResponseHandler {
    private SongObject song;
    /**
     * Set from the constructor's showPlayer argument; decides whether the player screen is opened.
     */
    private boolean showLoading;
    private BaseFragmentActivity activity;

    SongDownloadResponseHandler(BaseFragmentActivity a, SongObject object,
                                boolean showPlayer) {
        activity = a;
        song = object;
        showLoading = showPlayer;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
        try {
            // handle failure here
            ArrayList<SongObject> songs = new ArrayList<>();
            songs.add(song);
            activity.playSongs(songs, 0);

            if (showLoading)
                AppUtils.openPlayer(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            ArrayList<SongObject> songs = new ArrayList<>();
            songs.add(song);

            Logger.log(responseString);

            // handle response here
            Gson gson = new Gson();
            SongListData songListData = gson.fromJson(responseString, SongListData.class);

            if (songListData != null && songListData.Data != null) {
                songs.addAll(songListData.Data);
            }

            // On success the player opens before playSongs, while on failure it opens after; an
            // exception in either path is printed and stops the remaining steps.
            if (showLoading)
                AppUtils.openPlayer(activity);

            activity.playSongs(songs, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
