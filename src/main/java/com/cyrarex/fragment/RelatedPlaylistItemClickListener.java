/*
 * Opens a tapped related playlist by posting a SongPlayEvent with that adapter playlist on the
 * default EventBus.
 */
package com.cyrarex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyrarex.event.SongPlayEvent;

import de.greenrobot.event.EventBus;

final class RelatedPlaylistItemClickListener implements AdapterView.OnItemClickListener {
  private RelatedPlaylistFragment owner;

  RelatedPlaylistItemClickListener(RelatedPlaylistFragment relatedPlaylistFragment) {
    owner = relatedPlaylistFragment;
  }

  /**
   * Positions count the header row, so tapping position 3 posts the playlist at adapter index 2,
   * and tapping the header posts nothing.
   */
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
    long id) {
    // Position 0 is the list header
    if (position > 0)
      EventBus.getDefault().post(new SongPlayEvent(owner.adapter.getPlaylist(position - 1)));
  }
}
