/*
 * Keeps a TabHost and a ViewPager showing the same position: addTab records a fragment class and
 * arguments per tab, the pager builds fragments from them on demand, and each widget's change
 * listener moves the other. The constructor wires all three links, so the host and pager must be
 * ready when it runs.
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

public final class TabPagerAdapter2 extends FragmentPagerAdapter implements 
	ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
	
	private final Context context;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    private final ArrayList<TabInfo2> tabs = new ArrayList<TabInfo2>();
    
	public TabPagerAdapter2(FragmentActivity activity, TabHost tabhost, ViewPager pager) {
		super(activity.getSupportFragmentManager());
		context = activity;
        tabHost = tabhost;
        viewPager = pager;
        tabHost.setOnTabChangedListener(this);
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
	}
	
	
	
    public final void addTab(final TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Tab content is a placeholder from DummyTabFactory; the visible content lives in the
        // pager.
        tabSpec.setContent(new DummyTabFactory(context));
        tabSpec.getTag();
        // The args bundle is passed on; fragments are created with these arguments
        final TabInfo2 info = new TabInfo2(clss, args);
        // The list grows before tabHost.addTab, so if adding the first tab fires onTabChanged,
        // getCount already includes it.
        tabs.add(info);
        tabHost.addTab(tabSpec);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return tabs.size();
    }

    @Override
    public final Fragment getItem(int position) {
        final TabInfo2 info = tabs.get(position);
        // FragmentPagerAdapter calls getItem only for a position that has no fragment yet. For
        // tabs added through addTab, args is the bundle given there.
        return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
        
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }

    @Override
    public final void onPageSelected(int position) {
        final TabWidget widget = tabHost.getTabWidget();
        final int oldFocusability = widget.getDescendantFocusability();
        // Descendant focus is blocked while the tab changes, so selecting a page does not move
        // focus into the tab strip; the old setting is then restored.
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

    @Override
    public final void onTabChanged(String tabId) {
        // Example: tapping tab 2 calls setCurrentItem(2), whose onPageSelected(2) sets the already
        // current tab and so fires no second change.
        final int position = tabHost.getCurrentTab();
        viewPager.setCurrentItem(position);
    }
}
