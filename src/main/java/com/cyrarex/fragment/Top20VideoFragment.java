/*
 * Shows a list of videos for one nation under a header image chosen by the nation index, loaded
 * from a URL built from the nation value. onViewCreated sets up the header, adapter and item
 * listener, then starts the first load. Top20ResponseHandler passes the body to onVideosLoaded,
 * which parses the JSON, appends the videos and sets the load-more state. The page and adapter are
 * package-visible so the handler and item listener can reach them.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cyrarex.adapter.BxhVideoAdapter;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.VideoListData;
import com.cyrarex.policy.NationFragment;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class Top20VideoFragment extends NationFragment {

	/**
	 * Rises after each accepted response. Top20ResponseHandler passes it to onLoadMoreFinished
	 * when a load fails.
	 */
	int page = 1;
	BxhVideoAdapter adapter;
	VideoListData videoData;

	public static Top20VideoFragment newInstance(String nation, int index) {
		Top20VideoFragment videoFragment = new Top20VideoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("NATION_TYPE", nation);
		bundle.putInt("NATION_INDEX", index);
		videoFragment.setArguments(bundle);
		return videoFragment;
	}

	/**
	 * Only code 0 with a non-null video list is accepted. Example: code 0 with IsMore false
	 * appends the videos and stops further load-more. A rejected body still switches to the list
	 * view, while a null body leaves the progress view showing.
	 */
	void onVideosLoaded(String responseString) {
		Logger.log(responseString);
		if (responseString != null) {
			final Gson gson = new Gson();
			videoData = gson.fromJson(responseString, VideoListData.class);
			if (videoData != null && videoData.code == 0 && videoData.videoList != null) {
				hasMore = videoData.IsMore;
				adapter.addVideos(videoData.videoList);
				if (hasMore) {
					finishLoadMore();
				} else {
					stopLoadMore();
				}
				page += 1;
			}
			showList();
		}
	}

	private void loadVideos() {
		String url = URLProvider.getTop20Video(nation);
		Top20ResponseHandler top20ResponseHandler = new Top20ResponseHandler(this);
		DataLoader.get(url, true, top20ResponseHandler);
	}

	@Override
	public final void loadMore() {
		loadVideos();
	}
	
	@Override
	public final void onRetry() {
		showProgress();
		loadVideos();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");
		AppUtils.trackScreen(getActivity(), "BXHVideoFragment");
		
		initHeaderViewNoAds(R.layout.top20_detail_activity_top);
		addEmptyFooter();
		final ImageView imgHeader = (ImageView) headerView.findViewById(R.id.header_top20_img);
		adapter = new BxhVideoAdapter(getActivity());
		getListView().setAdapter(adapter);
		getListView().setOnItemClickListener(new Top20ItemClickListener(this));
		setNationImage(nationIndex, imgHeader);
		showProgress();
		loadVideos();
	}
}
