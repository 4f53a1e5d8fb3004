/*
 * Forwards every click on the view it is attached to to the activity's handleViewClick, without
 * passing the view.
 */
package com.cyrarex.policy;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
    private BaseFragmentActivity activity;

    ActivityClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleViewClick();
    }
}
