/*
 * Lets the user choose between two streaming qualities, shown by the img_128_checked and
 * img_320_checked marks. The auto option is always allowed and stores quality 1. The manual option
 * stores quality 2 only for power users; for other users it opens a ConfirmDialog whose callback,
 * StreamingQualityListener, calls AppUtils.openPowerUser. After a choice the optional Handler gets
 * a message code, and every click also refreshes device info through TrackingUtils.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

public final class StreamingQualityDialog extends Dialog implements android.view.View.OnClickListener {

    private View closeLayout;
    private TextView titleView;
    private Button cancelButton;
    private View autoSyncButton;
    private View manualSyncButton;
    private ImageView img128Checked;
    private ImageView img320Checked;
    /**
     * Optional; when null, the message notifications are skipped.
     */
    private Handler handler;
    private String message;
    /**
     * Package-private so StreamingQualityListener can reach it.
     */
    Context context;

    public StreamingQualityDialog(Context context, String message, Handler handler) {
        super(context, R.style.ThemeDialogCustom);
        this.message = message;
        this.context = context;
        this.handler = handler;
    }

    /**
     * The auto option pairs with the 128 mark, and the manual option with the 320 mark.
     */
    private void selectAutoSync() {
        img128Checked.setVisibility(View.VISIBLE);
        img320Checked.setVisibility(View.INVISIBLE);
    }

    private void selectManualSync() {
        img128Checked.setVisibility(View.INVISIBLE);
        img320Checked.setVisibility(View.VISIBLE);
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.manual_sync_btn:
                // the higher quality is only available to power users
                if (AppSettings.getInstance().isPowerUser) {
                    selectManualSync();
                    // The caller's handler receives 11 for this choice and 10 for the auto choice.
                    AppUtils.setStreamingQuality(2, context);
                    if (handler != null) {
                        handler.sendEmptyMessage(11);
                    }
                    dismiss();
                } else {
                    // This dialog stays open. ConfirmDialog only calls back for a logged-in user
                    // and sends others to login, so openPowerUser is reached only on a logged-in
                    // OK.
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, context.getResources().getString(R.string.request_power_user));
                    confirmDialog.show();
                    // Setting the callback after show() still works, because ConfirmDialog reads
                    // it at click time.
                    confirmDialog.setCallback(new StreamingQualityListener(this));
                }

                break;
            case R.id.auto_sync_btn:
                selectAutoSync();
                AppUtils.setStreamingQuality(1, context);
                if (handler != null) {
                    handler.sendEmptyMessage(10);
                }
                dismiss();
                break;

            case R.id.cancel_dialog:
            case R.id.close_layout:
                dismiss();
                break;

        }
        // Runs for every click, including cancel, close and the refused power-user branch.
        TrackingUtils.updateDeviceInfo(context, AppSettings.getInstance().userName, true);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.dialog_streaming_quality);
        closeLayout = findViewById(R.id.close_layout);
        titleView = (TextView) findViewById(R.id.title_dialog);
        cancelButton = (Button) findViewById(R.id.cancel_dialog);
        autoSyncButton = findViewById(R.id.auto_sync_btn);
        img128Checked = (ImageView) findViewById(R.id.img_128_checked);
        manualSyncButton = findViewById(R.id.manual_sync_btn);
        img320Checked = (ImageView) findViewById(R.id.img_320_checked);
        closeLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        autoSyncButton.setOnClickListener(this);
        manualSyncButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(message)) {
            titleView.setText(message);
        }
        // A stored 1 marks the auto option. Any other value, such as 2, marks the manual one.
        if (AppUtils.getIntPref("QUALITY_STREAMING", context) == 1) {
            selectAutoSync();
        } else {
            selectManualSync();
        }
    }
}
