/*
 * Loads one playlist's details from the server and lists its songs. loadData runs from
 * onActivityCreated, retry and load-more, and it fetches the playlist detail URL.
 * PlaylistDetailResponseHandler passes a non-empty body to processResult, which fills the adapter,
 * updates the load-more state and hands the playlist data to the hosting PlaylistDetailActivity.
 * getSongs, hasSongs and playAll read the songListData that processResult stores.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.cyrarex.adapter.SongListAdapter3;
import com.cyrarex.event.PlaySongEvent;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.PlaylistData;
import com.cyrarex.model.SongListData;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.PlaylistDetailActivity;
import com.cyrarex.policy.AdsListFragment;

import de.greenrobot.event.EventBus;
import com.cyrarex.logging.Logger;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class PlaylistDetailFragment extends AdsListFragment {
  SongListAdapter3 adapter;
  private String playlistId;
  SongListData songListData;
  /**
   * Incremented after each parsed response and passed to onLoadMoreFinished on failure; the
   * request URL does not include it.
   */
  int page = 1;

  /**
   * Stores the id under the PLAYLIST_ID key, which onCreate reads back.
   */
  public static PlaylistDetailFragment newInstance(String caid) {
    PlaylistDetailFragment fragment = new PlaylistDetailFragment();
    Bundle args = new Bundle();
    args.putString("PLAYLIST_ID", caid);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Wraps the playlist response in a SongListData with code 0, so the code check always passes. A
   * parse error or a missing Data object is printed, the progress is hidden and load-more is
   * finished, but neither the song list nor the activity receives data.
   */
  final void processResult(String responseString) {
    try {
      Logger.log("processResult");
      PlaylistData playlistData = new Gson().fromJson(responseString, PlaylistData.class);
      songListData = new SongListData();
      songListData.code = 0;
      songListData.msg = "";
      songListData.Data = playlistData.Data.ListSong;

      if (songListData != null) {
        if (songListData.code == 0) {
          // IsMore is not copied from the playlist response, so hasMore takes whatever a newly
          // built SongListData holds.
          hasMore = songListData.IsMore;
          // Each response's whole song list is passed to setData.
          adapter.setData(songListData.Data);
          Logger.log("checkLoadMore");

          if (!hasMore)
            stopLoadMore();
          else {
            finishLoadMore();
          }
          finishLoadMore();

          adapter.notifyDataSetChanged();
          page++;
        }
      }

      showList();
      // call main activity show data playlist
      PlaylistDetailActivity activity = (PlaylistDetailActivity) getActivity();
      if (activity != null) {
        activity.showPlaylistData(playlistData.Data);
      }
    } catch (Exception e) {
      e.printStackTrace();
      finishLoadMore();
      showList();
    }
  }

  private void loadData() {
    Logger.log("loadData");
    showProgress();
    DataLoader.get(URLProvider.getPlaylistDetail(playlistId), true, new PlaylistDetailResponseHandler(this));
  }

  @Override
  public final void loadMore() {
    // Load-more sends the same playlist request again, since the URL carries no page.
    loadData();
  }

  @Override
  public final void onRetry() {
    showProgress();
    loadData();
  }

  @Override
  protected final void loadTopAds() {
    Logger.log("loadTopAds don't load advertisement");
  }

  public final boolean hasSongs() {
    boolean hasSongs = false;
    try {
      // True only after a response with at least one song has been parsed and the adapter exists.
      if (adapter != null && songListData != null
        && songListData.Data != null
        && songListData.Data.size() > 0) {
        hasSongs = true;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return hasSongs;
  }

  public final ArrayList<SongObject> getSongs() {
    return (songListData != null) ? songListData.Data : null;
  }

  public final void playAll() {
    // Posts the whole list with start index 0 on the default EventBus, for whichever subscriber
    // plays it.
    if (songListData != null && songListData.Data.size() > 0) {
      EventBus.getDefault().post(new PlaySongEvent(songListData.Data, 0));
    }
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Logger.log("onActivityCreated");
    // The first request is made here, once the activity exists, because processResult casts
    // getActivity to pass on the playlist data.
    loadData();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle b = this.getArguments();
    // Without arguments the id becomes an empty string rather than null.
    playlistId = b != null ? b.getString("PLAYLIST_ID") : "";
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.log("onViewCreated");

    // The adapter outlives view recreation, so progress is shown here only when it is first
    // created.
    if (adapter == null) {
      adapter = new SongListAdapter3(getActivity());
      showProgress();
    }

    adapter.setSourceName(playlistId);

    initHeaderViewNoAds(R.layout.album_detail_activity_top);
    addEmptyFooter();
    setListAdapter(adapter);
  }
}
