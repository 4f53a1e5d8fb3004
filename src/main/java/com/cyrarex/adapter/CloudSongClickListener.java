/*
 * Plays a cloud song when its row is clicked. It records the playlist's id and image in
 * AppSettings, then posts a PlaySongEvent on the default EventBus with the adapter's whole song
 * list and the clicked position.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.event.PlaySongEvent;

/**
 * Click listener for click event for a cloud song item
 *
 *
 */
final class CloudSongClickListener implements View.OnClickListener {
    private CloudSongAdapter adapter;
    private int position;

    CloudSongClickListener(CloudSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Without a playlist, both settings are set to empty strings so that values left from an
        // earlier playlist are replaced.
        if (adapter.playlist != null) {
            AppSettings.getInstance().playingPlaylistId = adapter.playlist.playlistId;
            AppSettings.getInstance().currentPlaylistImage = adapter.playlist.playlistImage;
        } else {
            AppSettings.getInstance().playingPlaylistId = "";
            AppSettings.getInstance().currentPlaylistImage = "";
        }
        de.greenrobot.event.EventBus.getDefault().post(new PlaySongEvent(adapter.songs, position));
    }
}
