/*
 * Installed by AdsListFragment to trigger paging near the end of the list and to report the first
 * row's top offset while the list is at its start; it reads and writes the fragment's paging and
 * scroll fields directly.
 */
package com.cyrarex.policy;

import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {

    private AdsListFragment fragment;

    ListScrollListener(AdsListFragment af) {
        fragment = af;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        if (!fragment.scrollLocked && fragment.hasMore) {
            // When every item fits on screen there is nothing to scroll to, so the footer is
            // hidden.
            if (visibleItemCount == totalItemCount) {
                fragment.footerView.setVisibility(View.INVISIBLE);
            } else {
                // True when the last visible row is within two of the end: first 15, 5 visible, 22
                // total gives 20 >= 20.
                boolean loadMore = 
                  firstVisibleItem + visibleItemCount >= totalItemCount - 2;

                if (!fragment.loadingMore && loadMore && fragment.hasMore
                        && fragment.lastScrollState != 0) {
                    fragment.loadingMore = true;
                    fragment.loadMore();
                }
            }
        }

        // scrollState starts at -1, so offsets are reported only once a touch scroll or fling has
        // begun.
        if (firstVisibleItem == 0 && fragment.scrollState > 0) {
            try {
                int scrollY = 0;
                if (fragment.getListView() != null) {
                    View c = fragment.getListView().getChildAt(0);
                    scrollY = c == null ? 0 : c.getTop();
                    if (fragment.scrollListener != null) {
                        fragment.scrollListener.onTopChanged(scrollY);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.scrollState = scrollState;
        fragment.lastScrollState = scrollState;
        if (fragment.scrollState == 0) {
            fragment.scrollLocked = false;
        }
    }
}
