/*
 * Maps the two segment radio buttons to segment indices 0 and 1; any other checked id is ignored.
 */
package com.cyrarex.videoplayer.activity;

import android.widget.RadioGroup;

import vn.cyrarex.nhaccuatui.R;

final class SegmentCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private VideoPlayerActivity activity;

    SegmentCheckedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * i is the id of the newly checked button.
     */
    @Override public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.video_detail_activity_segment_bnt_lienquan) {
            activity.selectSegment(0);
        } else if (i == R.id.video_detail_activity_segment_bnt_cungcasi) {
            activity.selectSegment(1);
        }
    }
}
