/*
 * Runs on a background thread, tags each song of the playlist as a cloud song, and hands the whole
 * list to the downloader at the cloud quality preference.
 */
package com.cyrarex.policy;

import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.AppUtils;

final class CloudPlaylistSyncTask implements Runnable {
    private BaseFragmentActivity activity;
    private PlaylistObject playlist;

    CloudPlaylistSyncTask(BaseFragmentActivity activity, PlaylistObject playlist) {
        this.activity = activity;
        this.playlist = playlist;
    }

    @Override
    public final void run() {
        try {
            for (int i = 0; i < playlist.ListSong.size(); i++)
                playlist.ListSong.get(i).ObjType = "CLOUDSONG";
            AppUtils.downloadSongList(activity, playlist.ListSong, playlist.playlistId, AppUtils.getIntPref("QUALITY_CLOUD", activity));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
