/*
 * Tabs and pages share one index, because addTab appends a TabInfo and the spec in the same order.
 * getItem creates each page's fragment by class name with that tab's arguments. Choosing a tab
 * moves the pager to the tab's index, and selecting a page makes the matching tab current.
 */
package com.cyrarex.nhaccuatui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * Connects a TabHost with a ViewPager. Each tab gets a placeholder content
 * view, and the selected tab and the current page are kept in sync.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter implements
		ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
	private final Context context;
	private final TabHost tabHost;
	private final ViewPager viewPager;
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

	public TabPagerAdapter(FragmentActivity activity, TabHost tabHost,
			ViewPager pager) {
		super(activity.getSupportFragmentManager());
		this.context = activity;
		this.tabHost = tabHost;
		this.viewPager = pager;
		// The constructor installs itself as the tab listener, the pager adapter and the page
		// listener, replacing whatever listeners were set before.
		this.tabHost.setOnTabChangedListener(this);
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	public final void addTab(TabHost.TabSpec spec, Class<?> clss, Bundle args) {
		spec.setContent(new DummyTabFactory(context));
		String tag = spec.getTag();

		TabInfo info = new TabInfo(clss, args);
		tabs.add(info);
		tabHost.addTab(spec);
		// Tells the pager that the page count has grown, so the new tab has a page.
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return tabs.size();
	}

	@Override
	public final Fragment getItem(int position) {
		// Fragment.instantiate creates the fragment by reflection, so the class needs a public
		// no-argument constructor.
		TabInfo info = tabs.get(position);
		return Fragment.instantiate(context, info.fragmentClass.getName(),
				info.args);
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		TabWidget widget = tabHost.getTabWidget();
		int oldFocusability = widget.getDescendantFocusability();
		// Descendant focus is blocked while the tab changes, then the previous setting is
		// restored.
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// This triggers onTabChanged, which sets the pager to the position it already shows.
		tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(oldFocusability);
	}

	@Override
	public final void onTabChanged(String tabId) {
		// Uses the host's current index rather than tabId, relying on tabs and pages sharing the
		// same order.
		int position = tabHost.getCurrentTab();
		viewPager.setCurrentItem(position);
	}
}
