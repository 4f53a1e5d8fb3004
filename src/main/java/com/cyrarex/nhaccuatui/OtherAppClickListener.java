/*
 * Click handler that asks OtherAppActivity to open its app through openApp.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class OtherAppClickListener implements View.OnClickListener {
    private OtherAppActivity activity;

    OtherAppClickListener(OtherAppActivity otherAppActivity) {
        activity = otherAppActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.openApp();
    }
}
