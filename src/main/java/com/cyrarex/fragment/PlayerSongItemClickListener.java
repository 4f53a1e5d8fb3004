/*
 * Handles a tap on the player's song list: the first tap marks the owning fragment as clicked,
 * moves the adapter's highlight to the tapped row and asks the activity to play that song.
 */
package com.cyrarex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyrarex.policy.BaseFragmentActivity;

final class PlayerSongItemClickListener implements AdapterView.OnItemClickListener {
  private PlayerSongListFragment owner;

  PlayerSongItemClickListener(PlayerSongListFragment fragment) {
    owner = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Later taps are ignored until the fragment's resetItemClicked clears the flag.
    if (!owner.itemClicked) {
      owner.itemClicked = true;

      BaseFragmentActivity activity = (BaseFragmentActivity) owner.getActivity();
      if (owner.adapter != null && activity != null) {
        owner.adapter.setCurrentIndex(position);
        owner.adapter.notifyDataSetChanged();
        activity.playSongAt(position);
      }
    }
  }
}
