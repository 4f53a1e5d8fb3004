/*
 * Handles choices from CloudSongAdapter's menu for the song at selectedPosition. Delete posts a
 * DeleteCloudSongEvent with the playlist key, and add stores the song id in AppSettings, then
 * calls addSongToPlaylistOrLogin.
 */
package com.cyrarex.adapter;

import com.cyrarex.app.AppSettings;
import com.cyrarex.customui.ActionMenuListener;
import com.cyrarex.event.DeleteCloudSongEvent;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

/**
 * Menu Listener for CloudSongAdapter
 *
 *
 */
final class CloudSongMenuListener implements ActionMenuListener {
    private CloudSongAdapter adapter;

    CloudSongMenuListener(CloudSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onActionSelected(int actionId) {
        // With no network neither action runs and only a toast appears; ids other than 6 and 7 do
        // nothing.
        if (AppUtils.isNetworkAvailable(adapter.context)) {
            // 6: delete action, 7: add action
            if (actionId == 6) {
                de.greenrobot.event.EventBus.getDefault().post(new DeleteCloudSongEvent(adapter.playlistKey, adapter.songs.get(adapter.selectedPosition)));
            } else if (actionId == 7) {
                // The id has to be stored first, since the following call receives only the
                // context.
                AppSettings.getInstance().currentSongId = adapter.songs.get(adapter.selectedPosition).songId;
                AppUtils.addSongToPlaylistOrLogin(adapter.context);
            }
        } else {
            AppUtils.showToast(adapter.context,
                    adapter.context.getResources().getString(R.string.matketnoimang));
        }
    }
}
