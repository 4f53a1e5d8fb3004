/*
 * Drives a BannerAdFragment's load-more paging through flags stored on the fragment itself.
 */
package com.cyrarex.policy;

import android.widget.AbsListView;

final class AdScrollListener implements AbsListView.OnScrollListener
{
	private BannerAdFragment fragment;

	AdScrollListener(BannerAdFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		int lastInScreen;
		// No paging happens while an ad request is pending, and none happens when every item fits
		// on screen.
		if (!fragment.adRequestPending && fragment.loadMoreEnabled)
		{
			if (visibleItemCount != totalItemCount)
			{
				lastInScreen = firstVisibleItem + visibleItemCount;
				// For example, 20 plus 10 visible equals a total of 30 while the list is moving,
				// so this triggers; loadingMore then blocks repeats until finishLoadingMore.
				if (!fragment.loadingMore && (lastInScreen >= totalItemCount) && (fragment.scrollStateFlag != AbsListView.OnScrollListener.SCROLL_STATE_IDLE))
				{
					fragment.loadingMore = true;
					fragment.onLoadMore();
				}
			}
		}
		// scrollState starts at -1 and IDLE is 0, so this needs a change to a moving state first.
		if ((firstVisibleItem) == 0 && fragment.scrollState > AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			fragment.checkFirstChildTop();
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int state)
	{
		fragment.scrollState = state;
		fragment.scrollStateFlag = state;
		if (fragment.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			fragment.adRequestPending = false;
		}
	}
}
