package com.cyrarex.policy;

import android.content.DialogInterface;

import com.cyrarex.app.AppSettings;

final class PaidConfirmDialogListener implements DialogInterface.OnClickListener {
    PaidConfirmDialogListener(BaseFragmentActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        AppSettings.getInstance().paymentStatus = "paid";
    }
}
