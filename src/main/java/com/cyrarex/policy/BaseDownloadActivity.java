/*
 * Base for download screens that reacts to two cloud-song events. A delete request is refused
 * while that song is playing and otherwise confirmed through a dialog. A sync request downloads
 * the event's songs at the quality stored under QUALITY_CLOUD. Subclasses supply refreshDownloads.
 */
package com.cyrarex.policy;

import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.event.DeleteCloudSongEvent;
import com.cyrarex.event.SyncCloudSongsEvent;
import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

public abstract class BaseDownloadActivity extends BaseFragmentActivity {
    public abstract void refreshDownloads();

    public void onEvent(DeleteCloudSongEvent event) {
        Logger.log("ActionDeleteCloudSongEvent");
        if (event != null) {
            final String songId = event.song.getSongId();
            // If the player service is not bound yet, the playing check is skipped and the confirm
            // dialog is shown.
            if (playerService != null && playerService.isSongPlaying(songId)) {
                AppUtils.showToast(this, getResources().getString(R.string.khongthexoabaihatdangplay));
            } else {
                String msg = getResources().getString(R.string.bancomuonxoabaihat, event.song.songTitle);
                ConfirmDialog2 dialog = new ConfirmDialog2(this, msg);
                dialog.setListener(new DeleteSongDialogListener(this, songId, event));
                dialog.show();
            }
        }
    }

    public void onEvent(SyncCloudSongsEvent event) {
        Logger.log("ActionSyncCloudSongs");
        if (event != null) {
            AppUtils.downloadSongList(this, event.songs, event.source, AppUtils.getIntPref("QUALITY_CLOUD", this));
        }
    }

}
