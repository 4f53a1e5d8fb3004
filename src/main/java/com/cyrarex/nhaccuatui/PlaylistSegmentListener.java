/*
 * Switches the playlist detail screen between its two tabs when the segment radio group changes,
 * resetting the header position to 0 first.
 */
package com.cyrarex.nhaccuatui;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

final class PlaylistSegmentListener implements OnCheckedChangeListener {
	private PlaylistDetailActivity activity;

	PlaylistSegmentListener(PlaylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup arg0, int arg1) {
		Logger.log("onCheckedChanged");
		// Both the event's id and the group's current checked id must match, so an event for a
		// button that is not currently checked does nothing. The song button selects tab 0 and the
		// related button selects tab 1.
		if (arg1 == R.id.album_detail_activity_segment_bnt_baihat &&
				activity.segmentGroup.getCheckedRadioButtonId() == R.id.album_detail_activity_segment_bnt_baihat) {
			activity.updateHeaderPosition(0);
			activity.selectTab(0);
		} else if (arg1 == R.id.album_detail_activity_segment_bnt_lienquan &&
				activity.segmentGroup.getCheckedRadioButtonId() == R.id.album_detail_activity_segment_bnt_lienquan) {
			activity.updateHeaderPosition(0);
			activity.selectTab(1);
		}
	}
}
