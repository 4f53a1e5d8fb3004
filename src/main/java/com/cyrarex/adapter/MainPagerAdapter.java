/*
 * Supplies the three main tabs as fragments. Each one is created by class name and labelled with a
 * string resource. pageClasses and pageTitles are parallel by index, and getCount must stay equal
 * to their length.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyrarex.fragment.MusicDeviceFragment;
import com.cyrarex.fragment.MyMusicFragment;
import com.cyrarex.fragment.OnlineFragment;

import vn.cyrarex.nhaccuatui.R;

public final class MainPagerAdapter extends FragmentStatePagerAdapter {
	private Context context;
	/**
	 * Fragment.instantiate builds these by reflection, so each class needs a public no-argument
	 * constructor.
	 */
	private static final String[] pageClasses = { MyMusicFragment.class.getName() , MusicDeviceFragment.class.getName(), OnlineFragment.class.getName() };
	private String pageTitles[] = null;

	public MainPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
		// Titles are resolved once here, in the context's locale at construction time.
		pageTitles = new String[] {
				this.context.getString(R.string.cuatui),
				this.context.getString(R.string.thietbi) ,
				this.context.getString(R.string.online) };
	}

	public final int getCount() {
		return 3;
	}

	public final Fragment getItem(int position) {
		// Called again for a position whose saved fragment was dropped, so each call makes a new
		// instance.
		return Fragment.instantiate(context, pageClasses[position]);
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return pageTitles[position];
	}
}
