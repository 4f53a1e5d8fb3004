/*
 * Lets the user switch a sync-all setting between an auto and a manual option, marking the current
 * one with a check icon on its right. A choice stores 1 (auto) or 0 (manual) through
 * AppUtils.setSyncAll, sends message code 33 or 34 to the optional Handler, and closes the dialog.
 * Cancel and the close layout just close it. onCreate takes the initial mark from the SYNC_ALL
 * preference.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

public final class SyncAllDialog extends Dialog implements android.view.View.OnClickListener {

    private View closeLayout;
    private TextView titleView;
    private Button cancelButton;
    private TextView autoSyncButton;
    private TextView manualSyncButton;
    private Context context;
    /**
     * Optional; when null, the message notifications are skipped.
     */
    private Handler handler;
    private String message;

    public SyncAllDialog(Context context, String message, Handler handler) {
        super(context, R.style.ThemeDialogCustom);
        this.message = message;
        this.context = context;
        this.handler = handler;
    }

    private void selectAutoSync() {
        // This overload takes drawable resource ids, with 0 meaning none. It puts the check on the
        // right of one option and clears the other.
        autoSyncButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check, 0);
        manualSyncButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void selectManualSync() {
        autoSyncButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        manualSyncButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check, 0);
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.manual_sync_btn:
                selectManualSync();
                // Order is mark, store, notify, then dismiss; the caller's handler receives 34
                // here and 33 for the auto choice.
                AppUtils.setSyncAll(0, context);
                if (handler != null) {
                    handler.sendEmptyMessage(34);
                }
                dismiss();
                break;
            case R.id.auto_sync_btn:
                selectAutoSync();
                AppUtils.setSyncAll(1, context);
                if (handler != null) {
                    handler.sendEmptyMessage(33);
                }
                dismiss();
                break;

            case R.id.cancel_dialog:
            case R.id.close_layout:
                dismiss();
                break;

        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.dialog_sync_all);
        closeLayout = findViewById(R.id.close_layout);
        titleView = (TextView) findViewById(R.id.title_dialog);
        cancelButton = (Button) findViewById(R.id.cancel_dialog);
        autoSyncButton = (TextView) findViewById(R.id.auto_sync_btn);
        manualSyncButton = (TextView) findViewById(R.id.manual_sync_btn);
        closeLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        autoSyncButton.setOnClickListener(this);
        manualSyncButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(message)) {
            titleView.setText(message);
        }
        // Values other than 1 and 0, for example 2, set neither mark.
        if (AppUtils.getIntPref("SYNC_ALL", context) == 1) {
            selectAutoSync();
        } else if (AppUtils.getIntPref("SYNC_ALL", context) == 0) {
            selectManualSync();
        }
    }
}
