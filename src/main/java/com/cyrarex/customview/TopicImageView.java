package com.cyrarex.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Topic cover, in the 16:9 shape of VideoImageView.
 */
public class TopicImageView extends VideoImageView {

    public TopicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
