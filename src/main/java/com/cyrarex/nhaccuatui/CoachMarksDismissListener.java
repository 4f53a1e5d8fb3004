/*
 * Hides the PU coach-marks overlay, stores a shown flag in preferences, and then passes the same
 * click on to an optional wrapped listener.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class CoachMarksDismissListener implements View.OnClickListener {
    private NCTActivity activity;
    private View.OnClickListener listener;

    CoachMarksDismissListener(NCTActivity nctActivity, View.OnClickListener onClickListener) {
        activity = nctActivity;
        listener = onClickListener;
    }

    @Override
    public final void onClick(View v) {
        activity.mPuCoachMarksViewStub.setVisibility(View.GONE);
        AppUtils.putBooleanPref("PREF_IS_SHOWED_PU_COACH_MARKS", true, activity);
        // The wrapped listener may be null. The overlay is hidden and the flag is saved before
        // this check in either case.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
