package com.cyrarex.policy;

import com.cyrarex.app.AppSettings;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;

/**
 * Runs on its own thread: marks every song of the playlist as a cloud song and downloads only the
 * one just added to it (AppSettings.currentSongId).
 */
final class CloudSongSyncTask implements Runnable {
    private BaseFragmentActivity activity;
    private PlaylistObject playlist;
    private String playlistId;
    
    CloudSongSyncTask(final BaseFragmentActivity activity, final PlaylistObject playlist, final String playlistId) {
        this.activity = activity;
        this.playlist = playlist;
        this.playlistId = playlistId;
    }
    
    @Override
    public final void run() {
        try {
            int index = 0;
            // ListSong is the same list object the response handler holds, so it is changed in
            // place.
            while (index < this.playlist.ListSong.size()) {
                this.playlist.ListSong.get(index).ObjType = "CLOUDSONG";
                final SongObject song = this.playlist.ListSong.get(index);
                if (AppSettings.getInstance().currentSongId.equals(song.songId)) {
                    AppUtils.downloadSong(this.activity, song, this.playlistId, AppUtils.getIntPref("QUALITY_CLOUD", this.activity));
                    // A broadcast is sent only while pendingDownloadId is negative after the download
                    // call.
                    if (AppSettings.getInstance().pendingDownloadId < 0L) {
                        AppUtils.sendDownloadBroadcast(this.activity);
                    }
                }
                ++index;
            }
        }
        catch (Exception ex) {
            // A null ListSong or currentSongId ends the loop here, leaving later songs unmarked.
            ex.printStackTrace();
        }
    }
}
