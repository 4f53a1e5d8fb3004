/*
 * Keeps only the playlist songs that are both selected and allowed to be downloaded. If any
 * remain, it saves the current playlist to the offline cache and queues those songs for download
 * at the music-quality preference.
 */
package com.cyrarex.policy;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;
import com.cyrarex.app.AppSettings;

import java.util.ArrayList;

final class PlaylistDownloadTask implements Runnable {
    private DownloadAllPlaylistCallback owner;
    private int[] selection;

    PlaylistDownloadTask(DownloadAllPlaylistCallback owner, int[] selection) {
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    public final void run() {
        try {
            int j = 0;
            SongObject song;
            ArrayList<SongObject> list = new ArrayList();
            for (int i = 0; i < owner.songs.size(); i++) {
                song = (SongObject) owner.songs.get(i);
                // selection is indexed in step with songs, so it needs at least as many entries.
                // For example, selection {1,0,1} with a third song that is not downloadable yields
                // one song.
                if ((selection[i] == 1) && (song.AllowDownload)) {
                    j++;
                    list.add(song);
                }
            }
            if (j > 0) {
                OfflineCache.getInstance(this.owner.activity).insertPlaylist(AppSettings.getInstance().currentPlaylist);
                AppUtils.downloadSongList(owner.activity, list, owner.playlistId, AppUtils.getIntPref("STATUS_MUSIC_QUALITY", owner.activity));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
