/*
 * Tracks the player pager's selected page in the activity and updates the page indicator. The
 * screen is kept on only while page index 2 is shown.
 */
package com.cyrarex.nhaccuatui;

import android.support.v4.view.ViewPager;
import android.view.WindowManager;

final class PlayerPageChangeListener
			implements ViewPager.OnPageChangeListener {
	private PlayerActivity activity;

	PlayerPageChangeListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Stored before the indicator update, which is given this same value.
		activity.currentPage = position;
		activity.updatePageIndicator(activity.currentPage);
		// Arriving on page 2 also refreshes the pager adapter; selecting any other page clears the
		// keep-screen-on flag.
		if (activity.currentPage == 2){
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			activity.pagerAdapter.refresh();
		} else
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


	}


	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}
}
