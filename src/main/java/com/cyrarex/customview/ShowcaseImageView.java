package com.cyrarex.customview;

import android.content.Context;
import android.widget.ImageView;

/**
 * One page of the home showcase banner; ShowcasePagerAdapter builds it in code, filling the
 * pager.
 */
public class ShowcaseImageView extends ImageView {

    public ShowcaseImageView(Context context) {
        super(context);
    }
}
