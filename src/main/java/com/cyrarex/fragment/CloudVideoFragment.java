/*
 * Lists the user's cloud videos page by page, 20 per request. Each resume resets to page 1, clears
 * the adapter and fetches again. loadMore asks for the next page, and CloudVideoResponseHandler
 * hands the JSON to processResult, which appends it and advances page. The handler reads page too,
 * reporting it when a request fails.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.cyrarex.adapter.VideoDetailAdapter;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.VideoListData;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;

public final class CloudVideoFragment extends AdsListFragment
{
	private static String TAG = "CloudVideoFragment";
	VideoDetailAdapter videoAdapter;

	/**
	 * The next page to request; it starts at 1 and goes up only after a non-empty page has been
	 * added.
	 */
	int page = 1;
	private int pageSize = 20;

	// new instance
	public static CloudVideoFragment newInstance(int type, boolean status)
	{
		CloudVideoFragment f = new CloudVideoFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putBoolean("status", status);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.log("onCreate");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Logger.log("onResume");
		reloadPlaylist();
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");

		// trace screen name
		AppUtils.trackScreen(getActivity(), TAG);

		// Kept when the view is recreated, so videos already loaded stay in place.
		if (videoAdapter == null) videoAdapter = new VideoDetailAdapter(getActivity());
		addEmptyFooter();
		getListView().setAdapter(videoAdapter);
	}

	private void loadData()
	{
		Logger.log("loadData");
		// Without an attached activity, no request is made.
		if (getActivity() == null) return;

		// Offline, the current page is reported as finished without a request.
		if (!AppUtils.isNetworkAvailable(getActivity())) onLoadMoreFinished(page);
		else
		{
			String url = URLProvider.getMyVideo(this.page, this.pageSize);
			DataLoader.get(url, false, new CloudVideoResponseHandler(this));
		}
	}

	// parse a page of cloud videos and append it to the list
	void processResult(String response)
	{
		try
		{
			if (isAdded())
			{
				Logger.log(response);
				VideoListData remoteVideos = new Gson().fromJson(response, VideoListData.class);
				// Codes 0 and 1 count as success. An empty or missing list only shows the list and
				// does not advance page, so the next loadMore asks for the same page again.
				if (remoteVideos != null && remoteVideos.code < 2 && remoteVideos.videoList != null && remoteVideos.videoList.size() > 0)
				{
					// add data to adapter
					this.hasMore = remoteVideos.IsMore;
					this.videoAdapter.addVideos(remoteVideos.videoList);
					Logger.log("checkLoadMore");
					// If IsMore is false, paging is turned off.
					if (!this.hasMore) stopLoadMore();
					else finishLoadMore();

					finishLoadMore();
					this.page++;
					showList();

				}
				else
				{
					showList();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A malformed response is shown as a lost connection.
			showLostConnection();
		}
	}

	@Override
	public void loadMore()
	{
		// handle auto load more
		Logger.log("loadmore");
		loadData();
	}

	// Empty method
	@Override
	protected void loadTopAds()
	{
	}

	@Override
	public void onRetry()
	{
		Logger.log("loadDataAgain");
		// show loading icon
		showProgress();
		loadData();
	}

	public void reloadPlaylist()
	{
		Logger.log("reloadPlaylist");
		// Reset before the request, so a reload always starts from the first page.
		this.page = 1;
		showProgress();
		if (this.videoAdapter != null)
		{
			this.videoAdapter.clearVideos();
			this.videoAdapter.notifyDataSetChanged();
		}
		loadData();
	}

	// toggle delete mode
	public boolean isListEmpty()
	{
		// Returns what toggling the adapter's delete mode returns; the list contents are not
		// checked here.
		return videoAdapter.toggleDeleteMode();
	}

}
