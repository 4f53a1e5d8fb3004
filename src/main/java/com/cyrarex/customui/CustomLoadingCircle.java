package com.cyrarex.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning circle shown on a row while its song loads. It is the platform's indeterminate
 * circular progress bar.
 */
public class CustomLoadingCircle extends ProgressBar {

    public CustomLoadingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
