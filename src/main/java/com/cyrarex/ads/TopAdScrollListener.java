/*
 * Copies the RecyclerView's scroll position into the fragment and asks the fragment for more
 * content when the list nears its end.
 */
package com.cyrarex.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrarex.logging.Logger;

final class TopAdScrollListener extends RecyclerView.OnScrollListener {

    private BaseAdFragment fragment;

    TopAdScrollListener(BaseAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.visibleItemCount = recyclerView.getChildCount();
        fragment.totalItemCount = fragment.layoutManager.getItemCount();
        fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
        // True when the last visible row is within two rows of the end. Example: first visible 10
        // plus 8 children gives 18, and with 20 rows 18 >= 18, so a load may start.
        boolean loadMore = (fragment.firstVisibleItem + fragment.visibleItemCount)
                >= fragment.totalItemCount - 2;

        // loading is set before addAdView so that later scroll events trigger nothing until
        // onPageLoaded clears it; while hasMore is false no load starts.
        if (!fragment.loading && fragment.hasMore && loadMore) {
            // End has been reached
            Logger.log("End has been reached");
            fragment.loading = true;
            fragment.addAdView();
        }

        if (fragment.firstVisibleItem == 0) {
            try {
                if (fragment.recyclerView != null) {
                    View child = fragment.recyclerView.getChildAt(0);
                    if (child != null) {
                        child.getTop();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
