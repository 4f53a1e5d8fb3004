/*
 * Refresh button for the media store album screen. Each click reloads it through the activity's
 * refresh method.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class MediaStoreAlbumRefreshListener implements View.OnClickListener {
    private MediaStoreSongAlbumActivity activity;

    MediaStoreAlbumRefreshListener(MediaStoreSongAlbumActivity mediaStoreSongAlbumActivity) {
        activity = mediaStoreSongAlbumActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.refresh();
    }
}
