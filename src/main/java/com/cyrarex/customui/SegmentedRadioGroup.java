package com.cyrarex.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Radio group drawn as a segmented control: its RadioButtons sit side by side and exactly one is
 * checked. The segment look comes from the buttons' backgrounds in the layout.
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
