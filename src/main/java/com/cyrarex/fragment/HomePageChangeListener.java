/*
 * Copies the showcase pager's selected page into showcaseIndex so the auto-scroll handler carries
 * on from wherever the user swiped.
 */
package com.cyrarex.fragment;

import android.support.v4.view.ViewPager;

final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	private HomeFragment fragment;

	HomePageChangeListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int p) {
		// The auto-scroll handler uses the index before incrementing it, so after a swipe to page
		// 2 the next tick shows page 2 again and the one after moves to page 3.
		fragment.showcaseIndex = p;
	}
}
