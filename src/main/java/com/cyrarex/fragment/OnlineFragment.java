package com.cyrarex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrarex.adapter.MainPagerAdapter2;
import com.cyrarex.customui.SlidingTabLayout;
import com.cyrarex.event.OnlineTabEvent;
import com.cyrarex.event.ShowTabEvent;
import com.cyrarex.nhaccuatui.BXHDetailActivity;

import de.greenrobot.event.EventBus;
import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

/**
 * The Online tab: seven pages (home, albums, songs, videos, charts, singers, topics) under a tab
 * strip, and a search button.
 */
public final class OnlineFragment extends Fragment {
	private ViewPager viewPager;

	/**
	 * Called by EventBus only while registered, between onResume and onPause. The home page's
	 * section titles post the page to show.
	 */
	public void onEvent(OnlineTabEvent event) {
		if (event != null && viewPager != null) {
			viewPager.setCurrentItem(event.position);
		}
	}

	/**
	 * The chart page's song-chart cover posts the nation value ("1" to "3") of the chart to show:
	 * the song chart (type 0) of that nation, as BXHDetailActivity indexes its nation values.
	 */
	public void onEvent(ShowTabEvent event) {
		Intent intent = new Intent(getActivity(), BXHDetailActivity.class);
		intent.putExtra("filter_list_nation", Integer.parseInt(event.tab) - 1);
		startActivity(intent);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log("onCreateView");
		View view = inflater.inflate(R.layout.online_fragment, container, false);
		view.findViewById(R.id.online_search_btn).setOnClickListener(new SearchClickListener(this));

		viewPager = (ViewPager) view.findViewById(R.id.online_pager);
		// The pages are children of this fragment, so they use the child fragment manager.
		viewPager.setAdapter(new MainPagerAdapter2(getActivity(), getChildFragmentManager()));

		SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(R.id.online_tabs);
		tabLayout.setCustomTabView(R.layout.custom_tab, R.id.titleTxt);
		tabLayout.setViewPager(viewPager);
		return view;
	}

	@Override
	public final void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}
}
