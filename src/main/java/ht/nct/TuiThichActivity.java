/*
 * Tab screen that shows three list fragments (songs, playlists, MVs) under one title image, starts
 * on the playlist tab, and finishes itself when a local "ht.nct.closeapp" broadcast arrives. The
 * receiver is registered in onResume and removed only in onDestroy, so it still fires while the
 * activity is paused.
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

public class TuiThichActivity extends NCTTabActivity{
	/**
	 * Finishes this activity for any intent it receives; it is only registered for the close-app
	 * action.
	 */
	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			finish();
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mTitleImg.setImageResource(R.drawable.bai_hat_tui_thich);
	}

	@Override
	public void addTabs() {

		mTabsAdapter.addTab(
				mTabHost.newTabSpec("topsong").setIndicator(
						createTabView(R.drawable.ic_topsong)), TuiThichSongFragment.class, null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("hotplaylist").setIndicator(
						createTabView(R.drawable.ic_hotplaylist)), TuiThichPlaylistFragment.class, null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("hotmv").setIndicator(
						createTabView(R.drawable.ic_hotmv)), TuiThichMVFragment.class, null);
		// Index 1 is the second tab added, the playlist tab, because tabs are numbered in the
		// order addTab is called.
		mTabHost.setCurrentTab(1);
	}
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter closeAppFilter = new IntentFilter("ht.nct.closeapp");
		LocalBroadcastManager.getInstance(this).registerReceiver(mCloseApp, closeAppFilter);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
	}
	private View createTabView(int resID) {
		View view = LayoutInflater.from(this).inflate(R.layout.each_tab, null);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		icon.setImageResource(resID);
		return view;
	}
	
}
