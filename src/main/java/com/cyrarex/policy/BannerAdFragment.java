package com.cyrarex.policy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.gridviewfragment.GridViewFragment;
import com.cyrarex.model.AdvertisementData;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

/**
 * Grid fragment with a top banner advertisement and load-more paging driven by AdScrollListener.
 */
public class BannerAdFragment extends GridViewFragment
{
	public AdvertisementData advertisementData;
	protected View topBarView;

	private AdView adView;
	private com.facebook.ads.AdView fbAdView;
	private AdRequest adRequest;
	private FrameLayout adContainer;

	/**
	 * keeps scrolling state, -1 until the first state change
	 */
	int scrollState = -1;
	/**
	 * Starts at 0, which is SCROLL_STATE_IDLE, so no load-more fires before the first scroll
	 * begins.
	 */
	int scrollStateFlag;
	/**
	 * While true, scrolling does not trigger onLoadMore, and it is cleared whenever scrolling goes
	 * idle.
	 */
	boolean adRequestPending = false;

	/**
	 *Used to control the loading of more data
	 */
	public boolean loadMoreEnabled = true;
	/**
	 * Set before onLoadMore and held until finishLoadingMore, so only one load runs at a time.
	 */
	boolean loadingMore = false;


	private int bannerHeight = 0;

	/**
	 * Called when the banner request ends, except when a successful reply has an empty body.
	 */
	public void onAdvertisementRequestDone()
	{

	}

	/**
	 * Must run before showAdvertisement, which adds views to the adContainer found here.
	 */
	public final void inflateTopBar(LayoutInflater inflater, int res)
	{
		topBarView = inflater.inflate(res, null, false);
		adContainer = (FrameLayout) topBarView.findViewById(R.id.top_bar_ads);
	}


	public void onLoadMore()
	{
	}


	/**
	 * Reset loading more state, allowing to start loading more content.
	 */
	public final void finishLoadingMore()
	{
		loadingMore = false;
	}

	/**
	 * Disable auto load content when scrolling to the end of list.
	 */
	final public void disableAutoLoad()
	{
		loadMoreEnabled = false;
	}


	/**
	 * The reply goes to BannerAdResponseHandler, which stores it in advertisementData and shows
	 * it.
	 */
	protected final void loadAdvertisement()
	{
		String url = URLProvider.getAdvertisement(getActivity(), "ADV_TOP");
		DataLoader.get(url, false, new BannerAdResponseHandler(this));
	}


	public final void showAdvertisement()
	{
		try
		{
			// Only code 0 is shown, and otherwise the container keeps whatever it already holds.
			if (advertisementData != null && advertisementData.code == 0)
			{
				// Old banner views are destroyed and cleared first so a repeated response does not
				// stack banners.
				destroyBanners();
				adContainer.removeAllViews();
				if (advertisementData.Data.Type.equals("Admob"))
				{
					adView = new AdView(getActivity());
					adView.setAdSize(AdSize.SMART_BANNER);
					adView.setAdUnitId(advertisementData.Data.id);
					adContainer.addView(adView);
					// One AdRequest is built and reused for every AdMob banner of this fragment.
					if (adRequest == null)
					{
						adRequest = new AdRequest.Builder().build();
					}

					adView.loadAd(adRequest);
				} else if (advertisementData.Data.Type.equals("FB"))
				{

					// This view is local and kept in fbAdView, so the lifecycle methods below
					// destroy it; pause and resume handle only the AdMob banner.
					com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(),
							advertisementData.Data.id, com.facebook.ads.AdSize.BANNER_320_50);
					fbAdView = adView;
					adContainer.addView(adView);
					adView.loadAd();
				} else
				{
					// Any other type shows AdvData.Image as a tappable image 50dp high, stretched
					// to full width.
					ImageView image = new ImageView(getActivity());
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50, getActivity()));
					image.setLayoutParams(params);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					image.setAdjustViewBounds(true);

					image.setOnClickListener(new ImageAdClickListener(this));
					adContainer.addView(image);
					Glide.with(BannerAdFragment.this).load(advertisementData.Data.AdvData.Image).into(image);
				}
			}
		} catch (Exception ex)
		{
			// Missing Type, Data or AdvData ends here, usually with the container already emptied.
			ex.printStackTrace();
		}
	}

	/**
	 * Reads the top of the first visible child of the grid.
	 */
	void checkFirstChildTop()
	{
		try
		{
			if (gridView != null)
			{
				View c = gridView.getChildAt(0);
				if (c != null)
				{
					int lastSettedScroll = c.getTop();
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void destroyBanners()
	{
		if (adView != null)
		{
			adView.destroy();
			adView = null;
		}
		if (fbAdView != null)
		{
			fbAdView.destroy();
			fbAdView = null;
		}
	}

	@Override
	public void onDestroy()
	{
		destroyBanners();
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		destroyBanners();
		super.onDestroyView();
	}

	@Override
	public void onPause()
	{
		if (adView != null)
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (adView != null)
		{
			adView.resume();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		/** set banner size here **/
		bannerHeight = AppUtils.dpToPx(40, getActivity());
		// gridView comes from GridViewFragment and is used here after super has created the view.
		gridView.setOnScrollListener(new AdScrollListener(this));
	}
}
