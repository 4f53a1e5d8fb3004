/*
 * Fetches the playlist pages from the server and shows them in a list, with the device's offline
 * cache as the fallback. loadData builds the page URL and sends it through DataLoader with a
 * CloudPlaylistResponseHandler. A successful body goes to onPlaylistsLoaded. A failed request, no
 * network, an empty first page or any exception goes to loadOfflinePlaylists. The page counter and
 * adapter are shared by these paths, and onResume resets both through reloadPlaylist, so each
 * return to the screen refetches from page 1.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cyrarex.adapter.CloudPlaylistAdapter;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.PlaylistListData;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.nhaccuatui.CloudPlaylistActivity;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import java.util.ArrayList;
import java.util.List;
import vn.cyrarex.nhaccuatui.R;

public final class CloudPlaylistFragment extends AdsListFragment {
	
	private LayoutInflater inflater;
	private LinearLayout headerLayout;

	/**
	 * Next page to request: it rises only after an accepted, non-empty response. Page 1 also marks
	 * the first batch, which updates the activity's top layout and clears the adapter selection.
	 */
	int page = 1;
	private int pageSize = 20;
	CloudPlaylistAdapter adapter = null;
	/**
	 * Read from the "type" argument in onCreate and passed to the adapter constructor in
	 * onViewCreated.
	 */
	private int type = 0;

	public static CloudPlaylistFragment newInstance(int typeId, boolean freeVer) {
		CloudPlaylistFragment playListFragment = new CloudPlaylistFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", typeId);
		bundle.putBoolean("status", freeVer);
		playListFragment.setArguments(bundle);
		return playListFragment;
	}

	/**
	 * Runs on the success path of the response handler. The isAdded guard drops responses that
	 * arrive after the fragment is detached, when getActivity would be null. Example: code 1 with
	 * 20 items on page 1 appends them, reports 20 to the activity, clears the selection and moves
	 * page to 2. A rejected or empty page 1 falls back to the cache, a later one stops load-more,
	 * and any exception, including a JSON parse error, loads the cache.
	 */
	void onPlaylistsLoaded(String responseString) {
		Logger.log(responseString);
		try {
			if (isAdded()) {
				final Gson gson = new Gson();
				
				final PlaylistListData listData = gson.fromJson(responseString, PlaylistListData.class);
				if (listData != null && listData.code < 2 && listData.listObject != null && listData.listObject.size() > 0) {
					hasMore = listData.IsMore;
					adapter.addPlaylists(listData.listObject);

					if (page == 1) {
						((CloudPlaylistActivity) getActivity()).updateTopLayoutVisibility(listData.listObject.size());
						adapter.removeSelected();
					}

					adapter.notifyDataSetChanged();
					Logger.log("checkLoadMore");
					// IsMore from the server decides whether the list keeps offering to load more.
					if (!hasMore) {
						stopLoadMore();
					} else {
						finishLoadMore();
					}

					finishLoadMore();
					page += 1;
					showList();
				} else if (page == 1) {
					loadOfflinePlaylists();
				} else {
					stopLoadMore();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			loadOfflinePlaylists();
		}
	}

	/**
	 * Example: online on page 2 with pageSize 20 requests the URL for page 2, size 20. Offline, it
	 * skips the request and shows cached playlists.
	 */
	private void loadData() {
		Logger.log("loadData");
		if (AppUtils.isNetworkAvailable(getActivity())) {
			final String url = URLProvider.getMyPlaylist(page, pageSize);
			final CloudPlaylistResponseHandler albumResponseHandler = new CloudPlaylistResponseHandler(this);
			DataLoader.get(url, false, albumResponseHandler);
		} else {
			loadOfflinePlaylists();
		}
	}
	
	@Override
	protected final void loadTopAds() {
		
	}
	
	/**
	 * If the cache has playlists, they are appended to whatever the adapter holds and the list is
	 * shown. Otherwise the lost-connection view appears, and its button leads back to onRetry.
	 */
	final void loadOfflinePlaylists() {
		Logger.log("loadPlaylistCloudOffline");
		final List<PlaylistObject> list = OfflineCache.getInstance(getActivity()).getCloudPlaylists();
		if (list != null && list.size() > 0) {
			adapter.addPlaylists((ArrayList<PlaylistObject>) list);
			adapter.notifyDataSetChanged();
			showList();
		} else {
			this.showLostConnection();
		}

	}

	@Override
	public final void loadMore() {
		Logger.log("onLoadMore");
		loadData();
	}

	/**
	 * The adapter null check covers calls made before onViewCreated has created it.
	 */
	public final void reloadPlaylist() {
		Logger.log("reloadPlaylist");
		page = 1;
		showProgress();
		if (adapter != null) {
			adapter.clearPlaylists();
			adapter.notifyDataSetChanged();
		}
		loadData();
	}
	
	@Override
	public final void onRetry() {
		Logger.log("loadDataAgain");
		showProgress();
		loadData();
	}

	public final void onHeaderClick() {
		adapter.showCreateFolderDialog();
	}
	
	/**
	 * Each call toggles the adapter's edit mode and returns whatever the adapter reports.
	 */
	public final boolean hasSelectedItems() {
		return adapter.toggleEditMode();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("onCreate");
		type = (getArguments() != null) ? getArguments().getInt("type") : 0;
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		Logger.log("onResume");
		reloadPlaylist();
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");

		// The header is added before setAdapter below, which older ListView versions require.
		inflater = getLayoutInflater(savedInstanceState);
		final View v = inflater.inflate(R.layout.cloud_album_fragment_top, null);
		headerLayout = (LinearLayout) v.findViewById(R.id.offline_baihat_fragment_top_linear);
		this.getListView().addHeaderView(v);
		headerLayout.setOnClickListener(new CloudPlaylistHeaderClickListener(this));
		AppUtils.trackScreen(getActivity(), "CloudPlaylistFragment");
		
		// Reusing an existing adapter keeps loaded playlists when the fragment's view is
		// recreated.
		if (adapter == null) {
			adapter = new CloudPlaylistAdapter(getActivity(), type);
		}

		addEmptyFooter();
		getListView().setAdapter(adapter);
	}
}
