/*
 * Shows a paged list of topics with ad slots in a RecyclerView. The adapter is created once and
 * kept across view recreation: onActivityCreated builds it and fetches page 1 on first use, or
 * just shows the existing list afterwards. TopicResponseHandler passes each reply to onPageLoaded,
 * which appends the items. The ad callbacks place native, banner and header ads into the adapter
 * once it exists.
 */
package com.cyrarex.recycleviewui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.cyrarex.ads.Loadable;
import com.cyrarex.ads.MiddleAdFragment;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.TopicListData;

import com.cyrarex.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;

public class TopicFragment extends MiddleAdFragment implements Loadable {

    private TopicAdapter adapter = null;
    
    private void loadTopics() {
    	Logger.debug("loadData");
    	String topicUrl = URLProvider.getTopicList(page, pageSize);
    	// An empty URL from URLProvider means no request is made.
    	if (!TextUtils.isEmpty(topicUrl)) {
    		DataLoader.get(topicUrl, true, new TopicResponseHandler(this));
    	}
    }

	@Override
	public final void showFallbackAd() {
		Logger.debug("removeMiddleAds");
		if (adapter != null) {
			adapter.clearAds();
		}
	}

	@Override
	public final void showAdView(View bottomView) {
		Logger.debug("addMiddleAds");
		if (adapter != null) {
			adapter.setBannerView(2, bottomView);
		}
	}

	@Override
	public final void showNativeAd(NativeAd nativeAd) {
		Logger.debug("addMiddleAds");
		if (adapter != null) {
			adapter.setNativeAd(1, nativeAd);
		}
	}

	@Override
    public final void onPageLoaded(String content) {
    	TopicListData topicData = new Gson().fromJson(content, TopicListData.class);
		if (topicData != null && topicData.code == 0) {
			// hasMore comes from the reply's IsMore flag; a nonzero code leaves it and the items
			// unchanged.
			hasMore = topicData.IsMore;			
			// Arrays.asList gives a fixed-size view, so it is copied into an ArrayList before
			// going to the adapter.
			ArrayList topics = new ArrayList(Arrays.asList(topicData.listObject));
			adapter.addItems(topics);	
			adapter.notifyDataSetChanged();
		}
		// The list replaces the progress view only after the first page; later pages just append.
		if (page == 1) {
    		showList();
    		isAdded();
    	}
		super.onPageLoaded(content);
    }

	@Override
	public final void addAdView() {
		loadTopics();
	}

	@Override
	public final void addAdView(View adView) {
		Logger.debug("onLoadedAds");
		if (adapter != null) {
			adapter.setHeaderAdView(adView);
		}		
	}

	@Override
	public final void loadData() {
		Logger.debug("loadDataAgain");
		showProgress();
		loadTopics();
	}

	@Override
	public final void load2() {
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("onActivityCreated");

        if (adapter == null) {
            adapter = new TopicAdapter(getActivity(), this);
    		showProgress();
            loadTopics();
        } else {
            showList();
        }

        // Set on each view creation because the RecyclerView is new while the adapter is reused.
        recyclerView.setAdapter(adapter);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.debug("onDestroyView");
		if (adapter != null) {
			// Detaches the header ad before the view goes away, since the adapter is kept for the
			// next view.
			adapter.removeHeaderAd();
		}
	}

}
