package com.cyrarex.customui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the tab row in step with the pager: the indicator follows a drag, and a page chosen
 * without a drag (a tab tap or setCurrentItem) moves it at once.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    private SlidingTabLayout tabLayout;

    TabPageChangeListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabStripChildCount = tabLayout.tabStrip.getChildCount();
        if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
            return;
        }
        tabLayout.tabStrip.onViewPagerPageChanged(position, positionOffset);
        View selectedTitle = tabLayout.tabStrip.getChildAt(position);
        int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
        tabLayout.scrollToTab(position, extraOffset);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        tabLayout.scrollState = state;
    }

    @Override
    public final void onPageSelected(int position) {
        if (tabLayout.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            tabLayout.tabStrip.onViewPagerPageChanged(position, 0f);
            tabLayout.scrollToTab(position, 0);
        }
        tabLayout.selectTab(position);
    }
}
