package com.cyrarex.customui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The served ViewPagerIndicator circle indicator under the app's own name: one dot per page of
 * the pager given to setViewPager, the current page filled.
 */
public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator {

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
