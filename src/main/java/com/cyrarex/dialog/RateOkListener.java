package com.cyrarex.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * OK on the rate prompt opens the app's store page, then closes. RATE_COUNT is left as it is, so
 * the prompt, shown only when the count is 6, does not come back.
 */
final class RateOkListener implements View.OnClickListener {

    private RateAppDialog dialog;

    RateOkListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String appPackageName = dialog.context.getPackageName();
        try {
            dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        dialog.dismiss();
    }
}
