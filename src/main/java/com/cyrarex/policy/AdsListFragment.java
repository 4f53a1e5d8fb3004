/*
 * Base list fragment that requests a top ad when its view is created, shows it in a container
 * inside the list header, and pages the list through a load-more footer. TopAdResponseHandler and
 * MidAdResponseHandler write topAdData and midAdData back here and build banners in adContainer,
 * while ListScrollListener reads hasMore, loadingMore and the scroll fields to call loadMore.
 * Banners follow the fragment lifecycle, and AdMob banner tracking waits in the pending fields
 * until the fragment is visible.
 */
package com.cyrarex.policy;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.AdvertisementData;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;
import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

public class AdsListFragment extends StatefulListFragment implements
		InterstitialAdListener, NativeAdsManager.Listener {
	// ads
	protected View headerView;
	com.facebook.ads.AdView fbAdView;
	NativeAdsManager nativeAdsManager;
	AdvertisementData topAdData;
	public AdvertisementData midAdData;
	AdView adView;
	AdRequest adRequest;
	ImageView adImage;
	/**
	 * Filled by AdmobBannerListener; whichever of that listener or setUserVisibleHint sees the
	 * fragment visible first sends them and resets both to empty.
	 */
	String pendingTrackingNct, pendingTrackingPartner;

	ScrollPositionListener scrollListener;
	/**
	 * Starts at -1, so ListScrollListener reports no top offset until the user has scrolled.
	 */
	int scrollState = -1;
	boolean scrollLocked = false;

	/**
	 * Set true only together with footerView, which ListScrollListener relies on when it hides the
	 * footer.
	 */
	public Boolean hasMore = false;
	FrameLayout adContainer;
	private LayoutInflater inflater;
	View footerView;
	int lastScrollState;
	private int defaultPadding = 0;
	protected boolean userVisible = false;

	@Override
	public void onRetry() {

	}

	public void loadMore() {
		Logger.log("loadmore");
	}

	/**
	 * ListScrollListener sets this before calling loadMore and finishLoadMore clears it, so one
	 * page is requested at a time.
	 */
	boolean loadingMore = false;

	private BroadcastReceiver closeAdsReceiver = new CloseAdsReceiver(this);

	/**
	 * Status 1 shows the lost-connection state; every status ends the load so the next scroll near
	 * the bottom can request again.
	 */
	public final void onLoadMoreFinished(int statusCode) {
		if (statusCode == 1) {
			showLostConnection();
		}
		finishLoadMore();
	}

	/**
	 * Call this method to load header with ads
	 * 
	 * @param layout
	 */
	public final void initHeaderView(int layout) {
		Logger.log("initHeaderView");
		// inflater is set in onViewCreated, so this and the footer methods must run after it.
		// adContainer is assigned only here; without it the top ad handlers throw on it and their
		// catch leaves no ad shown.
		headerView = inflater.inflate(layout, null, false);
		if (headerView != null) {
			adContainer = (FrameLayout) headerView.findViewById(R.id.top_bar_ads);
			getListView().addHeaderView(headerView);
		}
	}

	/**
	 * set header with no ads
	 * 
	 * @param layout
	 */
	public final void initHeaderViewNoAds(int layout) {
		Logger.log("initHeaderViewNoAds");
		headerView = inflater.inflate(layout, null, false);
		if (headerView != null) {
			getListView().addHeaderView(headerView);
		}
	}

	/**
	 * call inside this method to add footer
	 */
	public final void addLoadMoreFooter() {
		Logger.log("initFooterView");
		hasMore = true;
		// load more
		footerView = inflater.inflate(R.layout.load_more_footer, null, false);
		getListView().addFooterView(footerView);
	}

	/**
	 * add an empty footer view to list
	 */
	public final void addEmptyFooter() {
		Logger.log("initEmptyFooterView");
		hasMore = true;
		footerView = inflater.inflate(R.layout.padding_bottom_layout, null,
				false);
		getListView().addFooterView(footerView);
	}

	/**
	 * call end of loading more
	 */
	public final void finishLoadMore() {
		Logger.log("completedLoadmore");
		loadingMore = false;
	}

	/**
	 * stop load more when has no data available
	 */
	public final void stopLoadMore() {
		Logger.log("stopLoadmore");
		hasMore = false;
		// The footer keeps its space while hidden; with hasMore false ListScrollListener no longer
		// calls loadMore or touches the footer.
		if (footerView != null)
			footerView.setVisibility(View.INVISIBLE);
	}

	public final void setScrollListener(ScrollPositionListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * check if listview is at topmost
	 */
	public final void checkListTop() {
		if (isAdded() && scrollListener != null && getListView() != null) {
			if (getListView().getFirstVisiblePosition() == 0) {
				View v = getListView().getChildAt(0);
				int offset = (v == null) ? 0 : v.getTop();
			}
		}
	}

	// top ads part
	// -> on top ads loaded
	protected TextHttpResponseHandler topAdHandler = new TopAdResponseHandler(
			this);

	protected void loadTopAds() {
		DataLoader.get(URLProvider.getAdvertisement(getActivity(), "ADV_TOP"),
				false, topAdHandler);
	}

	private TextHttpResponseHandler midAdHandler = new MidAdResponseHandler(this);

	protected void loadMidAds() {
		DataLoader.get(URLProvider.getAdvertisement(getActivity(), "ADV_MID"),
				false, midAdHandler);
	}

	public void onMidAdLoaded() {

	}

	@Override
	public void onAdLoaded(Ad ad) {
	}

	@Override
	public void onAdsLoaded() {
		Logger.log("onAdsLoaded");
		try {
			// Called when the NativeAdsManager made by TopAdResponseHandler finishes; a detached
			// fragment or a manager that reports not loaded shows nothing.
			if (isAdded() && nativeAdsManager != null) {
				if (nativeAdsManager.isLoaded()) {

					// Replaces any earlier ad with a scrolling view of the loaded native ads, then
					// reports one impression.
					adContainer.removeAllViews();
					NativeAdScrollView adView = new NativeAdScrollView(
							getActivity(), nativeAdsManager,
							NativeAdView.Type.HEIGHT_100);
					adContainer.addView(adView);

					TrackingUtils.sendTracking(topAdData.Data.urlTrackingNCT,
							topAdData.Data.urlTrackingPartner);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onAdError(AdError error) {

	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
	}

	@Override
	public void onError(Ad ad, AdError error) {

	}

	/** Destroys the top banners, so they stop refreshing. */
	final void destroyBanners() {
		// Nulling the fields lets onPause, onResume and later loads see the banners as gone; the
		// native ads manager is left alone.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		if (fbAdView != null) {
			fbAdView.destroy();
			fbAdView = null;
		}
	}

	@Override
	public void onDestroyView() {
		destroyBanners();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	// is visible

	@Override
	public void setUserVisibleHint(boolean isUserVisible) {
		super.setUserVisibleHint(isUserVisible);
		userVisible = isUserVisible;
		// Sends tracking deferred by AdmobBannerListener once the fragment becomes visible; the
		// empty strings afterwards prevent a repeat.
		if (userVisible && (!TextUtils.isEmpty(pendingTrackingNct) || !TextUtils.isEmpty(pendingTrackingPartner))) {
			TrackingUtils.sendTracking(pendingTrackingNct, pendingTrackingPartner);
			pendingTrackingNct = "";
			pendingTrackingPartner = "";
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
		// register close ads receiver
		IntentFilter closeFilter = new IntentFilter();
		closeFilter.addAction("ht.nct.BROADCAST_CLOSE_ADS");
		// Unregistering first keeps repeated onResume calls from registering the receiver twice;
		// onStop removes it, so the close-ads broadcast only reaches a started fragment.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				closeAdsReceiver);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				closeAdsReceiver, closeFilter);
	}

	@Override
	public void onStop() {
		// unregister close ads receiver
		if (closeAdsReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(closeAdsReceiver);
		}
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");
		inflater = getLayoutInflater(savedInstanceState);

		defaultPadding = AppUtils.dpToPx(40, getActivity());
		// Scroll handling is attached before the top ad request starts; that response arrives
		// later, asynchronously.
		getListView().setOnScrollListener(new ListScrollListener(this));

		loadTopAds();
	}

}
