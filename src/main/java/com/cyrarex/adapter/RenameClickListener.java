/*
 * Handles a row's rename icon by making that row the adapter's selected position and opening the
 * rename dialog, which reads the title at that position.
 */
package com.cyrarex.adapter;

import android.view.View;

final class RenameClickListener implements View.OnClickListener {
  private CloudPlaylistAdapter adapter;
  private ListRowHolder holder;

  RenameClickListener(CloudPlaylistAdapter paramCloudPlaylistAdapter, ListRowHolder paramListRowHolder) {
    this.adapter = paramCloudPlaylistAdapter;
    this.holder = paramListRowHolder;
  }

    @Override
  public final void onClick(View paramView) {
    // Must come before showRenameDialog, which reads selectedPosition.
    this.adapter.selectedPosition = this.holder.position;
    this.adapter.showRenameDialog();
  }
}
