// Stand-in for Facebook Audience Network com.facebook.ads.NativeAdScrollView, which no registry serves. It shows
// the manager's loaded ads; the stand-in manager has none, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdScrollView extends FrameLayout {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
