/*
 * Tab screen holding the Top20VN song, playlist and MV fragments. onCreate sets the title image,
 * addTabs registers the three tabs with mTabsAdapter and chooses the first one shown, and
 * createTabView makes each tab's icon view. A local "ht.nct.closeapp" broadcast finishes the
 * screen through a receiver registered in onResume and removed in onDestroy.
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

public class Top20VNFragment extends NCTTabActivity {
	
	/**
	 * Calls finish on any broadcast delivered; the filter admits only "ht.nct.closeapp".
	 */
	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// mTitleImg is touched only after super.onCreate.
		mTitleImg.setImageResource(R.drawable.vietnam);
		
	}
	
	@Override
	public void addTabs() {
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("topsong")
					.setIndicator(createTabView(R.drawable.ic_topsong)),
				Top20VNSongFragment.class, null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("hotplaylist")
					.setIndicator(createTabView(R.drawable.ic_hotplaylist)),
				Top20VNPlaylistFragment.class, null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("hotmv")
					.setIndicator(createTabView(R.drawable.ic_hotmv)),
				Top20VNMVFragment.class, null);
		// Indices count from zero in the order added, so 1 opens the playlist tab first.
		mTabHost.setCurrentTab(1);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		IntentFilter filter = new IntentFilter("ht.nct.closeapp");
		// This registers on each resume; unregistering happens only in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(mCloseApp, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
	}
	
	private View createTabView(int resId) {
        // Inflated with a null root; the view is returned as the tab indicator.
        View view = LayoutInflater.from(this).inflate(R.layout.each_tab, null);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(resId);
        return view;
    }
}
