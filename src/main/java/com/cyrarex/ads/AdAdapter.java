/*
 * Base RecyclerView adapter that wraps its item list with extra rows: a header at position 0, a
 * footer at the last position, and an ad row at position 5 once the list holds at least five
 * items. It stores the current ad (a banner view or a Facebook native ad), a header ad view and a
 * genre title for subclasses to bind. Button clicks are forwarded to the Loadable given at
 * construction.
 */
package com.cyrarex.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.facebook.ads.NativeAd;

import com.cyrarex.logging.Logger;

public abstract class AdAdapter<T> extends BaseListAdapter<T> implements
        View.OnClickListener {

    protected View bannerView;
    protected NativeAd nativeAd;
    protected View headerAdView;
    protected int adType;
    protected String genre = "";
    public Context context;
    private Loadable loadable;

    public AdAdapter(Context context, Loadable loadable) {
        this.context = context;
        this.loadable = loadable;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0, so neither header nor footer appears before data arrives.
        // Example: 3 items give 5 rows (header, 3 items, footer), and 5 items give 8 (header, 5
        // items, ad, footer).
        if (items != null) {
            int size = items.size();
            if (size > 0) {
                // one extra row for the ad shown at position 5
                if (size >= 5) {
                    return size + 3;
                }
                return size + 2;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes are 1 header, 2 footer, 3 ad and 4 item. The footer test runs before the
        // position 5 test: with 4 items the count is 6, so position 5 is the footer, not the ad.
        if (position == 0) {
            return 1;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else if (position == 5) {
            return 3;
        }
        return 4;
    }

    public final void setBannerView(int id, View bannerView) {
        // adType records which ad field is current, 2 for a banner view and 1 for a native ad; the
        // id argument is not stored, and these setters do not call notifyDataSetChanged, so the
        // caller must refresh the list.
        adType = 2;
        this.bannerView = bannerView;
    }

    public final void setNativeAd(int id, NativeAd nativeAd) {
        adType = 1;
        this.nativeAd = nativeAd;
    }

    public final void setHeaderAdView(View adView) {
        headerAdView = adView;
        notifyDataSetChanged();
    }

    public final void updateGenre(String title) {
        Logger.log("updateGenre title " + title);
        genre = title;
        notifyDataSetChanged();
    }

    /**
     * Only the two ad fields are cleared; adType keeps its last value and the list is not
     * notified.
     */
    public final void clearAds() {
        nativeAd = null;
        bannerView = null;
    }

    public final void removeHeaderAd() {
        Logger.log("removeAdsHeader");
        headerAdView = null;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no Loadable was given, and only Button views reach
        // load2.
        if (loadable != null) {
            Logger.log("onClick");
            if (v instanceof Button) {
                loadable.load2();
            }
        }
    }

}
