/*
 * Shows the 3G coach marks through the activity only when three things hold: the shown-once
 * preference is still false, the fragment has a coach mark, and that coach mark is pending.
 * Otherwise the tap does nothing.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.util.AppUtils;

final class CoachMarkClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;
	private NCTActivity activity;

	CoachMarkClickListener(MyMusicFragment fragment, NCTActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.getBooleanPref("PREF_IS_SHOWED_3G_COACH_MARKS", activity)) {
			if (fragment.has3gCoachMark) {
				if (fragment.pending3gCoachMarks) {
					activity.show3gCoachMarks();
				}
			}
		}
	}
}
