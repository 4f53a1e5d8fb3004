/*
 * Lists playlists related to one playlist, one page at a time. onViewCreated builds a fresh
 * adapter and sends the first request. loadMore and onRetry request the next page using page and
 * pageSize. RelatedPlaylistResponseHandler passes the body to processResult, which adds the
 * playlists, advances page and sets the load-more state. Taps go through
 * RelatedPlaylistItemClickListener, which reads the adapter.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.cyrarex.adapter.PlaylistAdapter4;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.PlaylistListData;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

public final class RelatedPlaylistFragment extends AdsListFragment {
  private String playlistId;
  PlaylistAdapter4 adapter;
  PlaylistListData listData;
  /**
   * Starts at 1 and becomes 2 after the first accepted response, so the next loadMore asks for
   * page 2 with pageSize 10.
   */
  int page = 1;
  private int pageSize = 10;

  public static RelatedPlaylistFragment newInstance(String caid) {
    RelatedPlaylistFragment fragment = new RelatedPlaylistFragment();
    Bundle args = new Bundle();
    args.putString("PLAYLIST_ID", caid);
    fragment.setArguments(args);
    return fragment;
  }

  final void processResult(String responseString) {
    if (responseString != null) {
      listData = new Gson().fromJson(responseString, PlaylistListData.class);

      // A non-zero code or a missing listObject leaves page and the load-more state unchanged, but
      // the list is still shown.
      if (listData != null) {
        if (listData.code == 0) {
          if (listData.listObject != null) {
            hasMore = listData.IsMore;
            adapter.addPlaylists(listData.listObject);
            adapter.notifyDataSetChanged();

            if (hasMore) {
              finishLoadMore();
            } else {
              stopLoadMore();
            }

            // Advanced only after a page has been added, so a rejected response leads to the same
            // page being requested again.
            page++;
          }
        }
      }
      showList();
    }
  }

  private void loadData() {
    showProgress();
    DataLoader.get(URLProvider.getRelatedPlaylist(playlistId, this.page, this.pageSize), true, new RelatedPlaylistResponseHandler(this));
  }

  @Override
  public final void loadMore() {
    loadData();
  }

  @Override
  public final void onRetry() {
    showProgress();
    loadData();
  }

  @Override
  protected final void loadTopAds() {
    Logger.log("loadTopAds don't load");
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AppUtils.trackScreen(getActivity(), "RelatedPlaylistFragment");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle b = this.getArguments();
    playlistId = b != null ? b.getString("PLAYLIST_ID") : "";
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.log("onViewCreated");

    initHeaderViewNoAds(R.layout.album_detail_activity_top);
    addEmptyFooter();
    // A new adapter is made each time the view is created, then loadData requests the current page
    // into it.
    adapter = new PlaylistAdapter4(getActivity());
    getListView().setAdapter(adapter);

    getListView().setBackgroundResource(R.drawable.bg_button_white);
    getListView().setOnItemClickListener(new RelatedPlaylistItemClickListener(this));

    loadData();
  }
}
