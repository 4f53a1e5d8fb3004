/*
 * Confirm-popup callback that opens the stored url in a viewing activity when the result is 1. Any
 * other value does nothing.
 */
package com.cyrarex.nhaccuatui;

import android.content.Intent;
import android.net.Uri;

import com.cyrarex.dialog.ConfirmPopupListener;

final class OpenUrlDialogListener implements ConfirmPopupListener {
    private NCTActivity activity;
    private String url;

    OpenUrlDialogListener(NCTActivity nctActivity, String str) {
        activity = nctActivity;
        url = str;
    }

    @Override
    public final void onPopupResult(int value) {
        switch (value) {
            case 1:
                // Any failure, such as a null url or no app able to handle the URI, is printed and
                // ignored.
                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    myIntent.setData(Uri.parse(url));
                    activity.startActivity(myIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }
}
