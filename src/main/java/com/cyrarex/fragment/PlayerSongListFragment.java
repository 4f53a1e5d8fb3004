/*
 * Shows the player's queue in a list, highlighting the song at PlayerService's current index and
 * scrolling it into view. The adapter is built once, from the activity's player service song list.
 * reloadData re-syncs the highlight. PlayerSongItemClickListener reads the adapter and the
 * itemClicked flag to start playback, and resetItemClicked opens the list to taps again.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrarex.adapter.PlayerSongAdapter;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

public final class PlayerSongListFragment extends Fragment {
  private ListView listView;
  PlayerSongAdapter adapter;
  /**
   * Set by the item click listener on the first tap; it blocks further taps until resetItemClicked
   * runs.
   */
  boolean itemClicked;

  /**
   * Scrolls only when the index is at or beyond either visible edge; with rows 3 to 8 visible,
   * index 5 is left alone while index 3 or 8 is passed to setSelection.
   */
  private void ensureVisible(int curIndex) {
    if (listView != null
      && (listView.getFirstVisiblePosition() >= curIndex
      || listView.getLastVisiblePosition() <= curIndex))
      listView.setSelection(curIndex);
  }

  public final void resetItemClicked() {
    Logger.log("resetIsItemClicked");
    itemClicked = false;
  }

  public final void reloadData() {
    // Does nothing while the fragment is not attached to an activity.
    if (isAdded()) {
      Logger.log("reloadData");

      if (adapter != null) {
        adapter.setCurrentIndex(PlayerService.getInstance().currentIndex);
        adapter.notifyDataSetChanged();
        ensureVisible(PlayerService.getInstance().currentIndex);
      }
    }
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AppUtils.trackScreen(getActivity(), "PlayerSongsFragment");
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    Logger.log("onCreateView");
    View view = inflater.inflate(R.layout.player_fragment_listsong, container, false);
    listView = (ListView) view.findViewById(R.id.player_fragment_listsong_listview);

    return view;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.log("onViewCreated");

    // The adapter is kept when the view is recreated, so the song list is bound only the first
    // time; a null player service leaves the adapter with a null list.
    if (adapter == null) {
      adapter = new PlayerSongAdapter(getActivity());
      BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
      Logger.log("getSongList");
      adapter.setSongList(activity.playerService != null ? activity.playerService.songList : null);
    }

    listView.setAdapter(adapter);

    // getInstance can return null before the service runs; then no row is highlighted and no
    // scrolling happens.
    if (PlayerService.getInstance() != null) {
      adapter.setCurrentIndex(PlayerService.getInstance().currentIndex);
      adapter.notifyDataSetChanged();
      ensureVisible(PlayerService.getInstance().currentIndex);
    }

    listView.setOnItemClickListener(new PlayerSongItemClickListener(this));
  }
}
