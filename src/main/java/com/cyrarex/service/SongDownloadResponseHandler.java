/*
 * Handles the server's answer to a request to download a song. The reply's code decides the path:
 * 0 downloads the song data into the given playlist and marks it downloaded, 245 does the same
 * after switching the app setting to free downloads, and 244 broadcasts a download-limit message
 * locally. A request failure shows a toast instead.
 */
package com.cyrarex.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.event.DownloadSuccessEvent;
import com.cyrarex.model.SongData;
import com.cyrarex.model.SongObject;
import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;
import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

final class SongDownloadResponseHandler extends TextHttpResponseHandler {

    private PlayerService service;
    private SongObject song;

    SongDownloadResponseHandler(PlayerService service, SongObject song) {
        this.service = service;
        this.song = song;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
        Logger.debug("onFailure");
        AppUtils.showToast(service, service.getResources().getString(R.string.msg_failure_download_song));
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            Logger.debug("checkDownloadSong() " + responseString);
            SongData songData = new Gson().fromJson(responseString, SongData.class);
            if (songData != null) {
                if (songData.code == 0) {
                    // songData.Data, not the song given at construction, supplies what is
                    // downloaded; only the playlist id comes from that song.
                    AppUtils.downloadPendingSong(service, songData.Data, song.PlaylistID);
                    PlayerService.markSongDownloaded(service, songData.Data.songId);
                } else if (songData.code == 245) {
                    AppSettings settings = AppSettings.getInstance();
                    // Changed on the instance from getInstance, so later readers of that instance
                    // see it too.
                    settings.downloadType = "free";
                    AppUtils.downloadPendingSong(service, songData.Data, song.PlaylistID);
                    PlayerService.markSongDownloaded(service, songData.Data.songId);
                } else if (songData.code == 244) {
                    // Sent through LocalBroadcastManager, so only receivers in this app registered
                    // for BROADCAST_LIMIT_DOWNLOAD get the MESSAGE text.
                    Intent intent = new Intent("BROADCAST_LIMIT_DOWNLOAD");
                    intent.putExtra("MESSAGE", service.getString(R.string.viettel_3g_paid_download));
                    LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                }

                // Posted for every parsed reply, including 244 and unknown codes, not only after a
                // download starts.
                EventBus.getDefault().post(new DownloadSuccessEvent());
            }

        } catch (Exception e) {
            // Exceptions, for example from a missing Data, are printed and skip the event post.
            e.printStackTrace();
        }
    }
}
