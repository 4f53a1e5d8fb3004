/*
 * Hosts three history lists as tabs on the tab host and adapter inherited from NCTTabActivity:
 * songs, playlists and videos. Each is a fragment class added with an icon-only indicator. On
 * creation the inherited title image is set to the history title. A local broadcast with action
 * "ht.nct.closeapp" finishes the screen; its receiver is registered in onResume and unregistered
 * in onDestroy.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import ht.nct.policy.NCTTabActivity;

import vn.cyrarex.nhaccuatui.R;

public class HistoryActivity extends NCTTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitleImg.setImageResource(R.drawable.title_lichsu);
	}

	@Override
	public void addTabs() {
		mTabsAdapter.addTab(mTabHost.newTabSpec("historysong")
				.setIndicator(createTabView(R.drawable.ic_topsong)),
				HistorySongFragment.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("historyplaylist")
				.setIndicator(createTabView(R.drawable.ic_hotplaylist)),
				HistoryPlaylistFragment.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("historymv")
				.setIndicator(createTabView(R.drawable.ic_hotmv)),
				HistoryMVFragment.class, null);
		// Index 1 is the second tab added, so the playlist history opens first rather than the
		// song history.
		mTabHost.setCurrentTab(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter closeAppFilter = new IntentFilter(
				"ht.nct.closeapp");
		LocalBroadcastManager.getInstance(this).registerReceiver(mCloseApp,
				closeAppFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
	}

	/**
	 * Inflates each_tab without a parent and puts the given drawable into its icon view, giving
	 * one indicator per tab.
	 */
	private View createTabView(int resID) {
		View view = LayoutInflater.from(this).inflate(R.layout.each_tab, null);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		icon.setImageResource(resID);
		return view;
	}

	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
}
