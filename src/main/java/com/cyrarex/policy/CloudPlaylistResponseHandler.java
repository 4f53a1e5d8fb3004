/*
 * Connects the cloud playlist request to CloudPlaylistActivity, so the activity passed in must be
 * of that type or the cast at the end of a successful reply throws. State is shared through the
 * AppSettings singleton, which supplies currentSongId and has syncCloudPlaylist cleared here.
 * Stored songs and playlists go through OfflineCache.
 */
package com.cyrarex.policy;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.app.AppSettings;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.PlaylistData;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.CloudPlaylistActivity;
import com.cyrarex.util.AppUtils;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

/**
 * Handles the cloud playlist reply: shows the server message, links the added song to the
 * playlist, optionally syncs it, then leaves the screen.
 */
final class CloudPlaylistResponseHandler extends TextHttpResponseHandler {
    private BaseFragmentActivity activity;
    
    CloudPlaylistResponseHandler(final BaseFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(final int n, final Header[] array, final String s, final Throwable t) {
        // Transport failures show the same fixed string resource as an unparsable body.
        AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.coloixayra));
    }
    
    @Override
    public final void onSuccess(final int n, final Header[] array, final String s) {
        Logger.log(s);
        PlaylistData list = AppUtils.fromJsonOrNull(s, PlaylistData.class);
        if (list == null) {
            // no parsable body, so there is no server message to show
            AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.coloixayra));
            return;
        }
        // A code of 2 or more, or a missing playlist, is an error: for example, code 2 stops here
        // after showing msg, while codes 0 and 1 go on.
        if (list.code >= 2 || list.Data == null) {
            AppUtils.showToast(this.activity, AppUtils.getStatusMessage(this.activity, list.msg));
            return;
        }
        // The tag is set here, before the sync task and the cache insert below receive this same
        // object.
        list.Data.ObjType = "CLOUDFOLDER";
        AppUtils.showToast(this.activity, AppUtils.getStatusMessage(this.activity, list.msg));
        final BaseFragmentActivity currentActivity = this.activity;
        final PlaylistObject data = list.Data;
        Logger.log("addSongToCloudDatabase");
        // If the added song is already a synced cloud song, it is saved again under the new
        // playlist id.
        final SongObject syncedCloudSongBySongID = OfflineCache.getInstance(currentActivity).getSyncedCloudSongBySongID(AppSettings.getInstance().currentSongId);
        if (syncedCloudSongBySongID != null) {
            syncedCloudSongBySongID.streamURL = "http://www.music-site.example";
            syncedCloudSongBySongID.PlaylistID = data.playlistId;
            OfflineCache.getInstance(currentActivity).insertSong(syncedCloudSongBySongID, syncedCloudSongBySongID.streamURL);
        }
        // Sync happens only when the flag was set before this reply. The thread shares list.Data
        // with the Genre and liked writes that follow, so those writes run concurrently with it.
        if (AppSettings.getInstance().syncCloudPlaylist) {
            new Thread(new CloudSongSyncTask(this.activity, list.Data, list.Data.playlistId)).start();
            if (list.Data != null) {
                list.Data.Genre = "false";
                list.Data.liked = list.Data.TotalSongs;
                OfflineCache.getInstance(this.activity).insertCloudPlaylistWithSyncStatus(list.Data);
            }
        }
        // The flag is cleared on every reply that gets this far, so each sync request must set it
        // again.
        AppSettings.getInstance().syncCloudPlaylist = false;
        ((CloudPlaylistActivity)this.activity).onBackPressed();
    }
}
