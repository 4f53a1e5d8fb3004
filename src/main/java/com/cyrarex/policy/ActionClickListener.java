/*
 * Forwards a click on whatever view it is attached to into the activity's showChooseAction,
 * ignoring which view was clicked.
 */
package com.cyrarex.policy;

import android.view.View;

/**
 * click listener that shows the action chooser
 *
 */

final class ActionClickListener implements View.OnClickListener {

    private BaseFragmentActivity activity;

    ActionClickListener(BaseFragmentActivity bf) {
    	activity = bf;
    }

    @Override
    public final void onClick(View arg0) {
    	activity.showChooseAction();
    }

}
