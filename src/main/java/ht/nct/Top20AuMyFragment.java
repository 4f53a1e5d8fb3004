/*
 * Tab container for the Top20AuMy section, with song, playlist and video tabs and its title image
 * set in onCreate. It opens on the playlist tab and finishes itself when a "ht.nct.closeapp" local
 * broadcast arrives.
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

public class Top20AuMyFragment extends NCTTabActivity {

    @Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mTitleImg.setImageResource(R.drawable.aumy);
	}

	@Override
	public void addTabs() {
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("topsong").setIndicator(
						createTabView(R.drawable.ic_topsong)),
				Top20AuMySongFragment.class, null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("hotplaylist").setIndicator(
						createTabView(R.drawable.ic_hotplaylist)),
				Top20AuMyPlaylistFragment.class, null);
		mTabsAdapter
				.addTab(mTabHost.newTabSpec("hotmv").setIndicator(
						createTabView(R.drawable.ic_hotmv)),
						Top20AuMyMVFragment.class, null);
		
		// Index 1 is the playlist tab, the second one added. It is selected after all the tabs
		// exist.
		mTabHost.setCurrentTab(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Registered on each resume and unregistered only in onDestroy, so the close broadcast
        // also reaches this screen while it is paused.
        IntentFilter iff= new IntentFilter("ht.nct.closeapp");
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloseApp, iff);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
	}
	
	private View createTabView(int id) {
		View view = LayoutInflater.from(this).inflate(R.layout.each_tab, null);
		ImageView icon = (ImageView)view.findViewById(R.id.icon);
		icon.setImageResource(id);
		return view;
	}
	
	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
}
