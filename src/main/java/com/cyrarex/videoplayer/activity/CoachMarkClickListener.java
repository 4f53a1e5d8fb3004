/*
 * Steps through a three-panel coach-mark overlay on each tap, using the activity's coachMarkStep
 * counter as the shared position.
 */
package com.cyrarex.videoplayer.activity;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class CoachMarkClickListener implements View.OnClickListener {
    private VideoPlayerActivity activity;

    CoachMarkClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        // Step 0 swaps panel one for panel two and step 1 swaps panel two for panel three; any
        // value of 2 or more closes the overlay.
        if (activity.coachMarkStep == 0) {
            activity.coachMarkStepOne.setVisibility(View.GONE);
            activity.coachMarkStepTwo.setVisibility(View.VISIBLE);
        } else if (activity.coachMarkStep == 1) {
            activity.coachMarkStepTwo.setVisibility(View.GONE);
            activity.coachMarkStepThree.setVisibility(View.VISIBLE);
        } else {
            activity.coachMarkLayout.setVisibility(View.GONE);
            activity.coachMarkLayout.setOnClickListener(null);
            // Stores that the marks were shown and detaches the click listener, so no further taps
            // reach this listener.
            AppUtils.putBooleanPref("PREF_IS_SHOWED_VIDEO_COACH_MARKS", true, activity);
            activity.setCoachMarksVisible(false);
        }
        // Runs after every branch, including the closing one, so the counter keeps rising past 2.
        activity.coachMarkStep++;
    }
}
