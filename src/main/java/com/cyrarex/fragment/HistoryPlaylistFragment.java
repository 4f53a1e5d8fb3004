/*
 * Shows recently played playlists from the JSON kept by HistoryStorage, with no network call. The
 * adapter is made once, on the first view creation, and kept; a recreated view simply reattaches
 * it. While resumed, the fragment listens on EventBus for RefreshEvent, which clears the adapter
 * and reads the history again.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.cyrarex.adapter.PlaylistListAdapter;
import com.cyrarex.event.RefreshEvent;
import com.cyrarex.model.PlaylistListData;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.HistoryStorage;

import de.greenrobot.event.EventBus;
import com.cyrarex.logging.Logger;

public class HistoryPlaylistFragment extends AdsListFragment
{
	/**
	 * Set when the view is recreated with an existing adapter, so the list is shown without a
	 * reload.
	 */
	private Boolean needsRefresh = false;
	private PlaylistListAdapter playlistAdapter = null;
	private Boolean clearOnLoad = false;
	
	// load playlists and folders
	private void loadPlaylists()
	{
		try
		{
			String jsonData = HistoryStorage.getPlaylistHistoryJson(getActivity());
			try
			{
				// Parse failures, including a null result, are caught here so showList below still
				// runs.
				PlaylistListData remoteData = new Gson().fromJson(jsonData, PlaylistListData.class);
				// A code of 2 or more leaves the adapter unchanged.
				if (remoteData.code < 2)
				{
					// The adapter is emptied here only when clearOnLoad is set; onEvent empties it
					// itself before reloading.
					if (clearOnLoad)
					{
						playlistAdapter.clearPlaylists();
					}
					
					playlistAdapter.setPlaylists(remoteData.listObject);
					playlistAdapter.notifyDataSetChanged();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			showList();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onRetry()
	{
		showProgress();
		loadPlaylists();
	}

	@Override
	protected void loadTopAds() 
	{
		
	}
	
	// on event
	@SuppressWarnings("UnusedDeclaration")
	public void onEvent(RefreshEvent e)
	{
		Logger.log("onEvent");
		if (playlistAdapter != null)
		{
			playlistAdapter.clearPlaylists();
			playlistAdapter.notifyDataSetChanged();
		}
		loadPlaylists();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Registered only between onResume and onPause, so refresh events posted while paused are
		// missed.
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		AppUtils.trackScreen(getActivity(), "HistoryPlaylistFragment");
		
		if (this.playlistAdapter == null)
		{
			this.playlistAdapter = new PlaylistListAdapter(getActivity());
			showProgress();
			loadPlaylists();
		}
		else
		{
			this.needsRefresh = true;
		}
		
		addLoadMoreFooter();
		// The whole history is loaded at once, so the load-more footer is added but stopped.
		stopLoadMore();
		getListView().setAdapter(this.playlistAdapter);
		
		if (this.needsRefresh)
		{
			this.needsRefresh = false;
			showList();
		}
	}
}
