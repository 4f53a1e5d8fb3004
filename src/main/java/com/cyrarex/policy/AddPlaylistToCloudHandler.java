/*
 * Handles the reply to adding a playlist to the cloud by parsing the body into PlaylistData and
 * showing the status message mapped from its msg. While the shared syncCloudPlaylist flag is set,
 * it also starts a background download of the playlist's songs and records the playlist in the
 * offline cache with its sync status. Only the first reply with a parsed, non-empty msg after the
 * flag is set does this.
 */
package com.cyrarex.policy;

import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.app.AppSettings;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.PlaylistData;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;

final class AddPlaylistToCloudHandler extends TextHttpResponseHandler {
    private BaseFragmentActivity activity;
    AddPlaylistToCloudHandler(BaseFragmentActivity act){
        activity = act;
    }
    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("addPlaylistToCloud " + responseString);
        if (!TextUtils.isEmpty(responseString)) {
            PlaylistData data = AppUtils.fromJsonOrNull(responseString, PlaylistData.class);
            // A body that does not parse and a reply with an empty msg both skip the toast and the
            // sync.
            if ((data != null) && (!TextUtils.isEmpty(data.msg))) {
                AppUtils.showToast(activity, AppUtils.getStatusMessage(activity, data.msg));
                if (AppSettings.getInstance().syncCloudPlaylist) {
                    Thread t = new Thread(new CloudPlaylistSyncTask(activity, data.Data));
                    t.start();
                    if ((data.Data != null)) {
                        data.Data.ObjType = "CLOUDFOLDER";
                        data.Data.Genre = "" + true;
                        data.Data.liked = data.Data.TotalSongs;
                        OfflineCache.getInstance(activity).insertCloudPlaylistWithSyncStatus(data.Data);
                    }
                    // The flag is cleared even when Data is null, so later replies start no sync
                    // until other code sets the flag again.
                    AppSettings.getInstance().syncCloudPlaylist = false;
                }
            }
        }
    }
}
