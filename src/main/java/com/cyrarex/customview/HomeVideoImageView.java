package com.cyrarex.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Video thumbnail of the home page grids, in the 16:9 shape of VideoImageView.
 */
public class HomeVideoImageView extends VideoImageView {

    public HomeVideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
