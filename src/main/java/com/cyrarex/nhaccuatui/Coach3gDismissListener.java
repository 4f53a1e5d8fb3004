/*
 * Hides the 3G coach-marks overlay when clicked and records under PREF_IS_SHOWED_3G_COACH_MARKS in
 * preferences that it has been shown.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class Coach3gDismissListener implements View.OnClickListener {
    private NCTActivity activity;

    Coach3gDismissListener(NCTActivity nctActivity) {
        activity = nctActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.m3gCoachMarksViewStub.setVisibility(View.GONE);
        AppUtils.putBooleanPref("PREF_IS_SHOWED_3G_COACH_MARKS", true, activity);
    }
}
