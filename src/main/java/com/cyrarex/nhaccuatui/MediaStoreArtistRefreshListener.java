/*
 * Refresh button for the media store artist screen. Each click reloads it through the activity's
 * refresh method.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class MediaStoreArtistRefreshListener implements View.OnClickListener {
    private MediaStoreSongArtistActivity activity;

    MediaStoreArtistRefreshListener(MediaStoreSongArtistActivity mediaStoreSongArtistActivity) {
        activity = mediaStoreSongArtistActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.refresh();
    }
}
