/*
 * On cancel, stores 0 under RATE_COUNT in the RATE_APP_1 preferences and closes the dialog.
 */
package com.cyrarex.dialog;

import android.content.SharedPreferences;
import android.view.View;

final class RateCancelListener implements View.OnClickListener {

    private RateAppDialog dialog;

    RateCancelListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = dialog.context.getSharedPreferences("RATE_APP_1", 0).edit();
        editor.putInt("RATE_COUNT", 0);
        // commit writes synchronously, so the value is on disk before dismiss runs.
        editor.commit();
        dialog.dismiss();
    }
}
