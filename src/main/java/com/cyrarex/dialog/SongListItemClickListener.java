/*
 * Handles a row tap in SongListDialog. It marks the row as playing in the adapter, then has the
 * dialog's activity, cast to BaseFragmentActivity, play the song at that position. The dialog
 * stays open.
 */
package com.cyrarex.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.cyrarex.policy.BaseFragmentActivity;

final class SongListItemClickListener implements AdapterView.OnItemClickListener {

    private SongListDialog dialog;

    SongListItemClickListener(SongListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        dialog.songAdapter.setPlayingIndex(position);
        ((BaseFragmentActivity) dialog.activity).playSongAt(position);
    }
}
