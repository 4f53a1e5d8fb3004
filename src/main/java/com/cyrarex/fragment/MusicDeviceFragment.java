/*
 * Hosts the device music tabs for songs, albums, artists and folders in a tab host. The tabs are
 * child fragments managed by the child fragment manager. Changes to this fragment's user-visible
 * hint are broadcast as VisibilityEvent on EventBus. Any subscriber registered at that moment
 * receives the event, and the tab fragments registered between onStart and onStop use it to reload
 * or to hide the keyboard.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrarex.customui.MyFragmentTabHost;
import com.cyrarex.event.VisibilityEvent;
import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

import de.greenrobot.event.EventBus;

import vn.cyrarex.nhaccuatui.R;

public class MusicDeviceFragment extends Fragment {
	private MyFragmentTabHost tabHost;

	/**
	 * Inflates the tab label layout against the tab widget without attaching it, so its layout
	 * params are resolved; tabHost must already be set up when this is called.
	 */
	private View createTabIndicator(String tabName) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indicatorView = inflater.inflate(R.layout.tab_indicator_holo,
				tabHost.getTabWidget(), false);

		final TextView textView = (TextView) indicatorView
				.findViewById(R.id.title);
		textView.setText(tabName);

		return indicatorView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		AppUtils.trackScreen(getActivity(), "MusicDeviceFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log("onCreateView");
		View view = inflater.inflate(R.layout.music_device_fragment, container,
				false);
		tabHost = (MyFragmentTabHost) view.findViewById(android.R.id.tabhost);
		// setup has to run before any addTab, because the tabs need the child fragment manager and
		// the content container.
		tabHost.setup(getActivity(), getChildFragmentManager(),
				android.R.id.tabcontent);

		// Each tab is created from its fragment class with no arguments; the tag strings only need
		// to be distinct.
		tabHost.addTab(
				tabHost.newTabSpec("mediastoresong").setIndicator(
						createTabIndicator(getString(R.string.baihat))),
				MediaStoreSongFragment.class, null);
		tabHost.addTab(
				tabHost.newTabSpec("mediastorealbum").setIndicator(
						createTabIndicator(getString(R.string.albumthietbi))),
				AlbumListFragment.class, null);
		tabHost.addTab(
				tabHost.newTabSpec("mediastoreartists").setIndicator(
						createTabIndicator(getString(R.string.online_title_singer_hot))),
				ArtistListFragment.class, null);
		tabHost.addTab(
				tabHost.newTabSpec("mediastorefolder").setIndicator(
						createTabIndicator(getString(R.string.folder))),
				FolderListFragment.class, null);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The reference is dropped because the tab host belongs to the view being destroyed.
		tabHost = null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// setUserVisibleHint can be called before the fragment is attached; in that case nothing
		// is posted.
		if (getActivity() != null) {
			EventBus.getDefault().post(new VisibilityEvent(isVisibleToUser));
		}
	}
}
