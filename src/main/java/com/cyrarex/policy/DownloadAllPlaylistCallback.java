/*
 * After the user confirms which of a playlist's songs to download, shows a toast naming the
 * current playlist. It then starts a PlaylistDownloadTask on a new thread, and that task reads
 * this object's activity, songs and playlistId.
 */
package com.cyrarex.policy;

import java.util.ArrayList;

import com.cyrarex.dialog.DownloadSelectionListener;
import com.cyrarex.util.AppUtils;
import com.cyrarex.app.AppSettings;

import vn.cyrarex.nhaccuatui.R;

final class DownloadAllPlaylistCallback implements DownloadSelectionListener {
    final BaseFragmentActivity activity;
    final ArrayList songs;
    final String playlistId;
    DownloadAllPlaylistCallback(BaseFragmentActivity activity, ArrayList songs, String playlistId){
        this.activity = activity;
        this.songs = songs;
        this.playlistId = playlistId;
    }
    @Override
    public final void onSelectionConfirmed(final int[] selection) {
        // The title comes from the shared current playlist, not from playlistId.
        AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.downloadallplaylist, AppSettings.getInstance().currentPlaylist.playlistTitle));
        Thread t = new Thread(new PlaylistDownloadTask(this, selection));
        t.start();
    }
}
