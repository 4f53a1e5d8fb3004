/*
 * Shows recently played songs from the JSON kept by HistoryStorage. The adapter is created and
 * filled on the first view creation and kept afterwards. RefreshEvent, received only while
 * resumed, clears the adapter and reads the history again. A stored list with no songs or an error
 * code makes the host, which must be a HistoryActivity, show its empty state.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.cyrarex.adapter.SongListAdapter3;
import com.cyrarex.event.RefreshEvent;
import com.cyrarex.model.SongListData;
import com.cyrarex.nhaccuatui.HistoryActivity;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.HistoryStorage;

import de.greenrobot.event.EventBus;

public class HistorySongFragment extends AdsListFragment
{
	/**
	 * Read from the TYPE argument in onCreate; only the value 3 changes the footer handling in
	 * parseSongs.
	 */
	private int type = 1;
	private SongListAdapter3 songAdapter;
	private SongListData songData;
	/**
	 * Gates loadMore; after any non-empty parse it is false, so later loadMore calls do nothing.
	 */
	private boolean hasMore2 = true;

	// parse song list with SongListData model
	private void parseSongs(String jsonString)
	{
		try
		{
			this.songData = new Gson().fromJson(jsonString, SongListData.class);
			// A null Data list throws here and is caught, which skips showList.
			if (this.songData != null && songData.Data.size() > 0 && songData.code < 2)
			{
				this.hasMore2 = songData.IsMore;
				this.hasMore2 = false;

				// add song to adapter
				for (int i = this.songData.Data.size() - 1; i >= 0; i--)
				{
					// Songs are added from last to first, so a stored A, B, C appears as C, B, A.
					this.songAdapter.add(this.songData.Data.get(i));
				}

				// check load more?
				if (this.type == 3)
				{
					if (!this.hasMore2)
					{
						stopLoadMore();
					}
					else
					{
						finishLoadMore();
					}

					finishLoadMore();
				}
				this.songAdapter.notifyDataSetChanged();
			}
			else
			{
				((HistoryActivity)getActivity()).showEmpty();
			}

			showList();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void loadSongs()
	{
		try
		{
			parseSongs(HistoryStorage.getSongHistoryJson(getActivity()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		// Falls back to 1 when there are no arguments; a bundle without TYPE gives 0 from getInt.
		this.type = arguments != null ? arguments.getInt("TYPE") : 1;
	}
	
	@Override
	public void loadMore()
	{
		if (hasMore2)
		{
			loadSongs();
		}
	}

	@Override
	public void onRetry()
	{
		showProgress();
		loadSongs();
	}

	@Override
	protected void loadTopAds() 
	{
		
	}
	
	// on event
	@SuppressWarnings("UnusedDeclaration")
	public void onEvent(RefreshEvent e)
	{
		if (this.songAdapter != null)
		{
			this.songAdapter.clear();
			this.songAdapter.notifyDataSetChanged();
		}
		// Re-reads the whole stored history into the emptied adapter.
		loadSongs();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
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

		// Loading happens only when the adapter is first made; a recreated view reuses the filled
		// adapter.
		if (this.songAdapter == null)
		{
			this.songAdapter = new SongListAdapter3(getActivity());
			this.songAdapter.setSourceName("111111");

			showProgress();
			loadSongs();
		}

		addLoadMoreFooter();
		// Paging starts stopped; parseSongs adjusts the footer only for type 3.
		stopLoadMore();
		getListView().setAdapter(this.songAdapter);
	}
}
