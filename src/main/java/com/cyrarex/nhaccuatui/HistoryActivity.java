package com.cyrarex.nhaccuatui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyrarex.fragment.HistoryPlaylistFragment;
import com.cyrarex.fragment.HistorySongFragment;
import com.cyrarex.fragment.HistoryVideoFragment;
import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

/**
 * Play history in three tabs, songs, playlists and videos, each paged by a ViewPager. The delete
 * button clears the history of the current tab.
 */
public class HistoryActivity extends BaseFragmentActivity {

	TabHost tabHost;
	ViewPager viewPager;
	View emptyView;
	private TextView titleText;
	private TabPagerAdapter tabAdapter;

	/**
	 * Inflated with the tab widget as parent only for layout params; the TabHost adds it.
	 */
	private View createTabIndicator(String title) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.tab_indicator_holo, tabHost.getTabWidget(), false);
		TextView text = (TextView) view.findViewById(R.id.title);
		text.setText(title);
		return view;
	}

	final void closeActivity() {
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	final void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
	}

	final void showContentView() {
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * Called by HistorySongFragment when the song history is empty.
	 */
	public final void showEmpty() {
		if ("historysong".equals(tabHost.getCurrentTabTag())) {
			showEmptyView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nhactuithich_activity);

		titleText = (TextView) findViewById(R.id.title_bar_title);
		titleText.setText(getString(R.string.lichsu));
		emptyView = findViewById(R.id.nhactuithich_linear_no_data);
		emptyView.setVisibility(View.GONE);
		findViewById(R.id.title_return_layout).setOnClickListener(new HistoryBackClickListener(this));
		findViewById(R.id.deleteHistoryImg).setOnClickListener(new HistoryDeleteClickListener(this));

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabAdapter = new TabPagerAdapter(this, tabHost, viewPager);

		// The tags are the ones HistoryTabChangeListener and HistoryDeleteClickListener test, in
		// page order.
		tabAdapter.addTab(tabHost.newTabSpec("historysong").setIndicator(createTabIndicator(getString(R.string.baihat))), HistorySongFragment.class, null);
		tabAdapter.addTab(tabHost.newTabSpec("historyplaylist").setIndicator(createTabIndicator(getString(R.string.playlist))), HistoryPlaylistFragment.class, null);
		tabAdapter.addTab(tabHost.newTabSpec("historyvideo").setIndicator(createTabIndicator(getString(R.string.video))), HistoryVideoFragment.class, null);
		// Replaces the adapter's tab listener; this one also moves the pager.
		tabHost.setOnTabChangedListener(new HistoryTabChangeListener(this));
		if (savedInstanceState != null) {
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab", tabHost.getCurrentTabTag());
	}
}
