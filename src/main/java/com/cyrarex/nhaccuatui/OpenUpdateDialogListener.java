/*
 * Confirm-popup callback for an update notice. A result of 1 opens the update's Url in a viewing
 * activity; any other result does nothing.
 */
package com.cyrarex.nhaccuatui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyrarex.dialog.ConfirmPopupListener;
import com.cyrarex.model.CheckVersionObject;

final class OpenUpdateDialogListener implements ConfirmPopupListener {
    private NCTActivity activity;
    private CheckVersionObject update;

    OpenUpdateDialogListener(NCTActivity nctActivity, CheckVersionObject object) {
        activity = nctActivity;
        update = object;
    }

    @Override
    public final void onPopupResult(int value) {
        switch (value) {
            case 1:
                // A null or empty Url is skipped, so no intent is started and the popup result has
                // no effect.
                if(!TextUtils.isEmpty(update.Url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.Url));
                    activity.startActivity(intent);
                }
                break;

            default:
                break;
        }
    }
}
