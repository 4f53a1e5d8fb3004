/*
 * Records the clicked row in the adapter's selectedPosition, then opens the shared action menu at
 * the button, so the menu's listener acts on that song.
 */
package com.cyrarex.adapter;

import android.view.View;

/**
 * Menu click listener for a cloud song item
 *
 *
 */
final class CloudSongMenuClickListener implements View.OnClickListener {
    private CloudSongAdapter adapter;
    private int position;

    CloudSongMenuClickListener(CloudSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.menu.show(v);
    }
}
