/*
 * Shows recently watched videos from the JSON kept by HistoryStorage. The adapter is made and
 * filled on the first view creation and kept when the view is recreated. RefreshEvent, received
 * only while resumed, clears the adapter and refills it. There is no network path, and onRetry
 * does nothing.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.cyrarex.adapter.VideoListAdapter2;
import com.cyrarex.event.RefreshEvent;
import com.cyrarex.model.VideoListData;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.HistoryStorage;

import de.greenrobot.event.EventBus;
import com.cyrarex.logging.Logger;

public class HistoryVideoFragment extends AdsListFragment
{
	private VideoListAdapter2 videoAdapter;
	private VideoListData videoData;

	// parse video model
	private void loadVideos()
	{
		String jsonString = HistoryStorage.getVideoHistoryJson(getActivity());
		Logger.log(jsonString);
		// An empty stored string skips parsing and only shows the list.
		if (!TextUtils.isEmpty(jsonString))
		{
			try
			{
				this.videoData = new Gson().fromJson(jsonString, VideoListData.class);
				// Codes 0 and 1 count as success. A null videoList throws and is caught, after
				// which showList below still runs.
				if (this.videoData != null && this.videoData.code < 2)
				{
					// The stored order is reversed on screen: A, B, C shows as C, B, A.
					for (int i =  this.videoData.videoList.size() - 1; i >= 0; i--)
					{
						this.videoAdapter.addVideo(this.videoData.videoList.get(i));
					}
					this.videoAdapter.notifyDataSetChanged();
				}

				showList();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		showList();
	}
	
	// reload videos on refresh event
	@SuppressWarnings("UnusedDeclaration")
	public void onEvent(RefreshEvent e)
	{
		// Any error while clearing or reloading is only printed.
		try
		{
			if (this.videoAdapter != null)
			{
				this.videoAdapter.clearVideos();
				this.videoAdapter.notifyDataSetChanged();
			}
			this.loadVideos();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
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
		AppUtils.trackScreen(getActivity(), "HistoryVideoFragment");
		
		if (this.videoAdapter == null)
		{
			try
			{
				this.videoAdapter = new VideoListAdapter2(getActivity());
				showProgress();
				loadVideos();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		addLoadMoreFooter();
		// The whole history arrives at once, so paging is stopped.
		stopLoadMore();
		getListView().setAdapter(videoAdapter);
	}

	@Override
	public void onRetry()
	{
		
	}

	@Override
	protected void loadTopAds() 
	{
		
	}
}
