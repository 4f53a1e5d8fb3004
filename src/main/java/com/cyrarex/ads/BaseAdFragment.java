/*
 * Base list fragment that requests a top-slot ad when its activity is created and drives paging of
 * its RecyclerView. TopAdResponseHandler parses the ad response into topAdInfo, builds the ad view
 * and hands it to the abstract addAdView(View). TopAdScrollListener calls the no-argument
 * addAdView when the list nears its end, and onPageLoaded re-arms it. The fields are
 * package-visible so that these helper classes can read and write them. Impression tracking URLs
 * for the top banner wait in trackingNct and trackingPartner until the fragment is visible, and
 * are then sent once.
 */
package com.cyrarex.ads;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class BaseAdFragment extends BaseRecyclerFragment implements
        InterstitialAdListener, NativeAdsManager.Listener {

    /**
     * Set in onCreateView to 40dp converted to pixels for the current display.
     */
    private int topAdHeight = 0;

    AdRequest adRequest;
    AdView adView;
    com.facebook.ads.AdView fbAdView;
    NativeAdsManager nativeAdsManager;
    ImageView adImage;

    LinearLayoutManager layoutManager;
    /**
     * Counts loaded pages starting at 1; onPageLoaded advances it after each page arrives.
     */
    public int page = 1;
    protected int pageSize = 20;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Starts true, so the scroll listener triggers no load until onPageLoaded first clears it.
     */
    protected boolean loading = true;
    public boolean hasMore = true;

    AdvertisementData topAdInfo;
    protected boolean visible = false;
    String trackingNct;
    String trackingPartner;

    private TextHttpResponseHandler responseHandler = new TopAdResponseHandler(this);

    /**
     * Call this after each page arrives: it advances page and clears loading, which lets the
     * scroll listener request the next page; the url argument is not used.
     */
    public void onPageLoaded(String url) {
        page++;
        loading = false;
    }

    protected void loadTopAds() {
        Logger.log("loadTopAds");
        DataLoader.get(
                URLProvider.getAdvertisement(getActivity(),
                        "ADV_TOP"),
                false, responseHandler);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log("onActivityCreated");
        // The layout manager must exist before any scroll event, because TopAdScrollListener reads
        // it on every scroll.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new TopAdScrollListener(this));
        loadTopAds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        topAdHeight = AppUtils.dpToPx(
                40,
                getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract void addAdView(View view);

    public abstract void addAdView();


    @Override
    public void onError(Ad arg0, AdError adError) {
        Logger.log("onError " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad arg0) {}

    @Override
    public void onAdClicked(Ad arg0) {}

    @Override
    public void onInterstitialDisplayed(Ad arg0) {}

    @Override
    public void onInterstitialDismissed(Ad arg0) {}

    /**
     * Called through NativeAdsManager.Listener when the top FB_NATIVE ads finish loading, since
     * TopAdResponseHandler registers this fragment as the manager's listener. It wraps the ads in
     * a NativeAdScrollView and sends tracking at once, without waiting for visibility. topAdInfo
     * is read without a null check.
     */
    @Override
    public void onAdsLoaded() {
        Logger.log("onAdsLoaded");
        if (isAdded()) {
            if (nativeAdsManager != null && nativeAdsManager.isLoaded()) {
                final NativeAdScrollView adScrollView = new NativeAdScrollView(
                        getActivity(), nativeAdsManager, NativeAdView.Type.HEIGHT_100);
                TrackingUtils.sendTracking(topAdInfo.Data.urlTrackingNCT,
                        topAdInfo.Data.urlTrackingPartner);
                addAdView(adScrollView);
            }
        }
    }

    @Override
    public void onAdError(AdError error) {
        Logger.log("onAdError " + error.getErrorMessage());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // Tracking URLs stored by TopAdListener are sent and then blanked here, so a loaded banner
        // is tracked at most once, whether it loads before or after the fragment becomes visible.
        if (visible) {
            if (!TextUtils.isEmpty(trackingNct)
                    || !TextUtils.isEmpty(trackingPartner)) {
                TrackingUtils.sendTracking(trackingNct, trackingPartner);
                trackingNct = "";
                trackingPartner = "";
            }
        }
    }
}
