/*
 * Toggles the check state of the clicked row, moves the adapter's selectedCount up or down to
 * match and reports it. It then recounts the checked rows to tell DeleteOfflineSongActivity
 * whether every song is now selected.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.nhaccuatui.DeleteOfflineSongActivity;

/**
 * listener for checking a song item
 *
 */
final class DeleteOfflineSongCheckListener implements View.OnClickListener {
    private DeleteOfflineSongAdapter adapter;
    private DeleteOfflineSongViewHolder holder;

    DeleteOfflineSongCheckListener(DeleteOfflineSongAdapter adapter, DeleteOfflineSongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // (x + 1) % 2 turns 0 into 1 and 1 into 0.
        adapter.checkedStates[holder.position] = (adapter.checkedStates[holder.position] + 1) % 2;
        adapter.notifyDataSetChanged();

        // Update number of checked items
        if (adapter.checkedStates[holder.position] == 0) {
            adapter.selectedCount--;
        } else {
            adapter.selectedCount++;
        }

        ((DeleteOfflineSongActivity) adapter.context).updateSelectedCount(adapter.selectedCount);

        // A full recount, not selectedCount, decides the all-selected case; with three songs
        // flagged 1, 1 and 1 the count is 3, which equals the size and calls onAllSelected.
        int count = 0;
        for (int i = 0; i < adapter.songs.size(); i++) {
            if (adapter.checkedStates[i] == 1) {
                count++;
            }
        }

        if (count == adapter.songs.size()) {
            ((DeleteOfflineSongActivity) adapter.context).onAllSelected();
        } else {
            ((DeleteOfflineSongActivity) adapter.context).onNotAllSelected();
        }
    }
}
