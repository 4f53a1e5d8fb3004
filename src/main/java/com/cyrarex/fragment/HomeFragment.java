/*
 * Builds the home screen. A list header holds a showcase pager, an album widget and video,
 * entertainment and topic grids, and the hot songs form the list rows. The home JSON is fetched
 * once through HomeResponseHandler into processResult. homeData and the adapters outlive the view,
 * so a recreated view is refilled by updateDataToView without a request. showcaseHandler gets
 * delayed messages once showcases arrive; they are re-sent on resume and cleared on pause. The
 * header's mid ad slot is filled in onMidAdLoaded by the ad type the server names, and the section
 * titles post OnlineTabEvent.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.cyrarex.adapter.HomeVideoAdapter;
import com.cyrarex.adapter.ShowcasePagerAdapter;
import com.cyrarex.adapter.SongListAdapter3;
import com.cyrarex.adapter.TopicAdapter;
import com.cyrarex.customui.CirclePageIndicator;
import com.cyrarex.customview.HomeAlbumWidget;
import com.cyrarex.customview.HomeVideoGridView;
import com.cyrarex.customview.ShowcaseViewPager;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.event.OnlineTabEvent;
import com.cyrarex.model.HomeData;
import com.cyrarex.model.HomeObject;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;
import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public class HomeFragment extends AdsListFragment implements View.OnClickListener
{
	private CirclePageIndicator pageIndicator;

	ShowcaseViewPager showcasePager;
	ShowcasePagerAdapter showcaseAdapter;
	private HomeAlbumWidget albumWidget;

	private HomeVideoGridView videoGrid;
	HomeVideoAdapter videoAdapter;

	private HomeVideoGridView entertainmentGrid;
	HomeVideoAdapter entertainmentAdapter;

	private HomeVideoGridView topicGrid;
	TopicAdapter topicAdapter;

	private SongListAdapter3 songAdapter;

	HomeObject homeData = null;
	/**
	 * Defaults to 4 until a response supplies the real number of showcases.
	 */
	int showcaseCount = 4;
	int showcaseIndex = 0;
	/**
	 * Every send on this handler is preceded by removeCallbacksAndMessages, so at most one message
	 * is queued at a time.
	 */
	Handler showcaseHandler = new BannerAutoScrollHandler(this);
	
	// mid ads
	FrameLayout adContainer2;
	private AdView adView2 = null;
	private AdRequest adRequest2 = null;
	// fb ads
	private com.facebook.ads.AdView fbAdView2 = null;
	NativeAdsManager nativeAdsManager2 = null;
	private ImageView adImage2 = null;

	// parse the home page response
	void processResult(String response)
	{
		Logger.log(response);
		HomeData data = new Gson().fromJson(response, HomeData.class);
		// Only code 0 is accepted; any other code, or a null parse, leaves the screen as it was.
		if (data != null && data.code == 0)
		{
			this.homeData = data.homeObject;
			if (this.homeData != null)
			{
				updateDataToView();
				showList();
			}
			else
			{
				// A success code with no home object is shown as a lost connection.
				showLostConnection();
			}
		}
	}
	
	// update list header
	final void updateDataToView()
	{
		Logger.log("updateDataToView");
		// Each section is filled only when present, so a missing section keeps what it showed
		// before.
		if (this.homeData.songHot != null)
		{
			this.songAdapter.setData(this.homeData.songHot);
			setListAdapter(this.songAdapter);
		}

		if (this.homeData.showCase != null && this.homeData.showCase.length > 0)
		{
			this.showcaseAdapter.setShowcases(this.homeData.showCase);
			this.showcasePager.setPagingEnabled(true);
			this.showcasePager.setAdapter(this.showcaseAdapter);

			this.showcaseCount = this.homeData.showCase.length;
			this.pageIndicator.setViewPager(this.showcasePager);
			this.showcasePager.setVisibility(View.VISIBLE);

			// Pending messages are dropped before the next one is scheduled 5000 ms later, so
			// repeated updates don't stack messages.
			this.showcaseHandler.removeCallbacksAndMessages(null);
			this.showcaseHandler.sendEmptyMessageDelayed(0, 5000);
		}
		else
		{
			// Without showcases the pager is hidden and no message stays queued.
			this.showcasePager.setVisibility(View.GONE);
			this.showcaseHandler.removeCallbacksAndMessages(null);
		}

		if (this.homeData.videoHot != null)
		{
			this.videoAdapter.setVideos(this.homeData.videoHot);
			this.videoGrid.setAdapter(this.videoAdapter);
		}

		if (this.homeData.entertainemntHot != null)
		{
			this.entertainmentAdapter.setVideos(this.homeData.entertainemntHot);
			this.entertainmentGrid.setAdapter(this.entertainmentAdapter);
		}

		if (this.homeData.albumHot != null)
		{
			this.albumWidget.setAlbums(this.homeData.albumHot);
		}

		if (this.homeData.topicHot != null)
		{
			this.topicAdapter.setTopics(this.homeData.topicHot);
			this.topicGrid.setAdapter(this.topicAdapter);
		}
	}

	private void loadData()
	{
		String url = URLProvider.homePage(6);
		Logger.log("loadData " + url);
		DataLoader.get(url, true, new HomeResponseHandler(this));
	}

	private static void setOnlineTab(int position)
	{
		Logger.log("setOnlineTab");
		// The position goes out on EventBus; nothing in this class switches tabs itself.
		EventBus.getDefault().post(new OnlineTabEvent(position));
	}

	@Override
	public void onRetry()
	{
		showProgress();
		loadData();
	}
	
	// load mid ads
	@Override
	public void onMidAdLoaded()
	{
		// midAdData is not declared here; without a container, ad data or a type there is nothing
		// to show.
		if (this.adContainer2 == null || this.midAdData.Data == null || this.midAdData.Data.Type == null)
		{
			return;
		}
		
		// Earlier banners are destroyed and the slot emptied first, so a repeated load shows only
		// one ad.
		destroyMidBanners();
		this.adContainer2.removeAllViews();
		// Types are matched exactly, and case matters; any type not named below falls through to
		// the image ad.
		if (this.midAdData.Data.Type.equals("Admob"))
		{
			adView2 = new AdView(getActivity());
			adView2.setAdSize(AdSize.SMART_BANNER);
			adView2.setAdUnitId(this.midAdData.Data.id);
	
			// The request is built once and reused for later banners.
			if (adRequest2 == null)
			{
				adRequest2 = new AdRequest.Builder().build();
			}
	
			this.adContainer2.addView(adView2);
			adView2.loadAd(adRequest2);
		}
		else if (this.midAdData.Data.Type.equals("FB"))
		{
			this.fbAdView2 = new com.facebook.ads.AdView(getActivity(), this.midAdData.Data.id, com.facebook.ads.AdSize.BANNER_320_50);
			this.adContainer2.addView(this.fbAdView2);
			this.fbAdView2.loadAd();
		}
		else if (this.midAdData.Data.Type.equals("FB_NATIVE"))
		{
			// Requests up to 5 native ads; unlike the other types, this method adds nothing to the
			// container.
			nativeAdsManager2 = new NativeAdsManager(getActivity(), this.midAdData.Data.id, 5);
			nativeAdsManager2.setListener(new NativeAdsLoadListener(this));
			nativeAdsManager2.loadAds(NativeAd.MediaCacheFlag.ALL);
		}
		else
		{		
			// The image fills the container width, and adjustViewBounds lets its height follow the
			// image.
			adImage2 = new ImageView(getActivity());
			adImage2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			adImage2.setScaleType(ImageView.ScaleType.FIT_XY);
			adImage2.setAdjustViewBounds(true);
			// Clicks go to AdvClickListener, which gets this fragment.
			adImage2.setOnClickListener(new AdvClickListener(this));
			Glide.with(this).load(this.midAdData.Data.AdvData.Image).into(this.adImage2);
			this.adContainer2.addView(this.adImage2);
		}
	}
	
	// load top ads
	@Override
	protected void loadTopAds()
	{
		DataLoader.get(URLProvider.getAdvertisement(getActivity(), "3G"), false, topAdHandler);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.txt_title_playlist:
			setOnlineTab(1);
			break;
		// The video and movie titles both post position 3.
		case R.id.txt_title_video:
			setOnlineTab(3);
			break;
		case R.id.txt_title_movie:
			setOnlineTab(3);
			break;
		case R.id.txt_title_topic:
			setOnlineTab(6);
			break;
		case R.id.txt_title_song:
			// Last case, so it needs no break.
			setOnlineTab(2);

		}

	}

	private void destroyMidBanners()
	{
		// Each reference is nulled after destroy, so onMidAdLoaded and onDestroy can both call
		// this safely more than once.
		if (adView2 != null) { adView2.destroy(); adView2 = null; }
		if (fbAdView2 != null) { fbAdView2.destroy(); fbAdView2 = null; }
	}

	@Override
	public void onDestroy()
	{
		destroyMidBanners();
		super.onDestroy();
		Logger.log("onDestroy");
	}

	@Override
	public void onDestroyView()
	{
		Logger.log("onDestroyView");
		// The adapter is detached before the base class tears down the view, since the kept
		// adapter outlives that view.
		setListAdapter(null);
		super.onDestroyView();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (this.showcaseHandler != null)
		{
			// No message is handled while the fragment is paused.
			this.showcaseHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (this.showcaseHandler != null)
		{
			this.showcaseHandler.removeCallbacksAndMessages(null);
			// On resume the first message goes out at once, not after 5000 ms.
			this.showcaseHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");
		AppUtils.trackScreen(getActivity(), "HomeFragment");

		// The header must exist first; every findViewById below reads from headerView.
		initHeaderView(R.layout.home_fragment_top);
		
		this.adContainer2 = (FrameLayout)headerView.findViewById(R.id.middle_ads);

		Logger.log("initHomeFragment");
		this.pageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.trangchu_fragment_top_indicator);
		this.showcasePager = (ShowcaseViewPager) headerView.findViewById(R.id.trangchu_fragment_top_viewpager);
		this.albumWidget = (HomeAlbumWidget) headerView.findViewById(R.id.home_album);
		
		this.videoGrid = (HomeVideoGridView) headerView.findViewById(R.id.trangchu_fragment_bottom_gridvideo);
		this.entertainmentGrid = (HomeVideoGridView) headerView.findViewById(R.id.trangchu_fragment_bottom_giaitri);
		this.topicGrid = (HomeVideoGridView) headerView.findViewById(R.id.trangchu_fragment_bottom_gridchude);

		headerView.findViewById(R.id.txt_title_playlist).setOnClickListener(this);
		headerView.findViewById(R.id.txt_title_video).setOnClickListener(this);
		headerView.findViewById(R.id.txt_title_movie).setOnClickListener(this);
		headerView.findViewById(R.id.txt_title_topic).setOnClickListener(this);
		headerView.findViewById(R.id.txt_title_song).setOnClickListener(this);

		getListView().setDividerHeight(0);
		addEmptyFooter();
		pageIndicator.setOnPageChangeListener(new HomePageChangeListener(this));

		// Adapters are created only once and, together with homeData, survive view recreation.
		if (songAdapter == null) {songAdapter = new SongListAdapter3(getActivity());}
		if (this.showcaseAdapter == null) {this.showcaseAdapter = new ShowcasePagerAdapter(getActivity());}
		if (this.videoAdapter == null) {this.videoAdapter = new HomeVideoAdapter(getActivity());}
		if (this.entertainmentAdapter == null) {this.entertainmentAdapter = new HomeVideoAdapter(getActivity());}
		if (this.topicAdapter == null) {this.topicAdapter = new TopicAdapter(getActivity());}

		this.videoGrid.setOnItemClickListener(new HomeMvClickListener(this));
		this.entertainmentGrid.setOnItemClickListener(new HomeMovieClickListener(this));
		this.topicGrid.setOnItemClickListener(new HomeTopicClickListener(this));

		// A recreated view reuses the kept data without a new request.
		if (this.homeData == null)
		{
			showProgress();
			loadData();
		}
		else
		{
			updateDataToView();
		}
		
		// Ads are requested on every view creation, whether or not the data was kept.
		loadTopAds();
		loadMidAds();
	}
}
