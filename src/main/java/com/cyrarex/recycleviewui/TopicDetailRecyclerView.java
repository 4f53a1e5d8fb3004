/*
 * Shows the playlists of one topic inside TopicDetailActivity, using a PlaylistAdapter.
 * onCreateView reads topicId from the host activity, and onActivityCreated builds the adapter and
 * starts the single request. TopicDetailResponseHandler passes the body to onPageLoaded, which
 * adds every album and sets hasMore to false. Most of the Loadable and ad callbacks only log or do
 * nothing here, and the middle ad goes to the adapter.
 */
package com.cyrarex.recycleviewui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.cyrarex.ads.Loadable;
import com.cyrarex.ads.MiddleAdFragment;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.TopicData;
import com.cyrarex.nhaccuatui.TopicDetailActivity;

import com.cyrarex.logging.Logger;

public class TopicDetailRecyclerView extends MiddleAdFragment implements Loadable{
	private String topicId = "";
	private PlaylistAdapter adapter = null;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.log("onActivityCreated");
		// The adapter outlives the view, so a recreated view reuses the loaded items without
		// fetching again.
		if (adapter == null) {
			adapter = new PlaylistAdapter(getActivity(), this);
			showProgress();
			loadTopicDetail();
		} else {
			showList();
		}
		// The recyclerView belongs to the current view, so the adapter is attached again each
		// time.
		recyclerView.setAdapter(adapter);
	}
	
	private void loadTopicDetail() {
		DataLoader.get(URLProvider.getTopicDetail(topicId), true, new TopicDetailResponseHandler(this));
	}
	
	@Override
	public void showFallbackAd() {
		Logger.log("removeMiddleAds");
		if (adapter != null){
			adapter.clearAds();
		}
	}

	@Override
	public void showAdView(View bannerView) {
		Logger.log("addMiddleAds");
		if (adapter != null) {
			// 2: banner ad
			adapter.setBannerView(2, bannerView);
		}		
	}

	@Override
	public void showNativeAd(NativeAd nativeAd) {
		Logger.log("addMiddleAds");
		if (adapter != null) {
			// 1: Facebook native ad
			adapter.setNativeAd(1, nativeAd);
		}
	}

	@Override
	protected void loadTopAds() {
		Logger.log("loadTopAds");
	}

	@Override
	public void addAdView() {
		
	}

	@Override
	public void addAdView(View bannerView) {
		
	}

	@Override
	public void loadData() {
		showProgress();
		loadTopicDetail();
	}

	@Override
	public void load2() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast requires the host to be TopicDetailActivity. onCreateView runs before
		// onActivityCreated, so topicId is set before loadTopicDetail uses it.
		topicId = ((TopicDetailActivity) getActivity()).getTopicId();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.log("onDestroyView");
		if (adapter != null) {
			adapter.clearAds();
		}
	}

	@Override
	public void onPageLoaded(String content) {
		Logger.log(content);
		TopicData data = new Gson().fromJson(content, TopicData.class);
		if (data != null && data.code == 0) {
			// The whole topic comes in one response, so no further page is requested.
			hasMore = false;
			adapter.addItems(data.listObject.albumObjects);
			adapter.notifyDataSetChanged();
		}

		// The first page replaces the progress view with the list.
		if (page == 1) {
			showList();
			if (this.isAdded()){
				
			}
		}
		
		super.onPageLoaded(content);
	}
	
}
