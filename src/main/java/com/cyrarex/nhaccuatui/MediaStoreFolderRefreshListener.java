/*
 * Refresh button for the media store folder screen. Each click reloads it through the activity's
 * refresh method.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class MediaStoreFolderRefreshListener implements View.OnClickListener {
    private MediaStoreSongFolderActivity activity;

    MediaStoreFolderRefreshListener(MediaStoreSongFolderActivity mediaStoreSongFolderActivity) {
        activity = mediaStoreSongFolderActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.refresh();
    }
}
