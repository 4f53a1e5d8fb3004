/*
 * Lets the user choose the cloud streaming quality between two options whose check marks are named
 * 128 and 320. onCreate wires four clickable views to onClick and marks the stored choice from the
 * "QUALITY_CLOUD" int preference. The first option stores 1 and sends message 30 to the caller's
 * handler. The second stores 2 and sends 31, but only for power users; other users get a
 * ConfirmDialog whose callback opens the power user flow. Device info is reported to TrackingUtils
 * after every click.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

public final class CloudQualityDialog extends Dialog implements View.OnClickListener {

    private View closeLayout;
    private TextView titleText;
    private Button cancelButton;
    private View autoSyncButton;
    private View manualSyncButton;
    private ImageView  img128Checked;
    private ImageView  img320Checked;

    private String title;
    /**
     * Package-visible so that CloudQualityPowerUserListener can reach it.
     */
    Context context;
    /**
     * May be null, in which case the quality messages are not sent.
     */
    private Handler handler;

    public CloudQualityDialog(Context context, String title, Handler handler) {
        super(context, R.style.ThemeDialogCustom);
        this.title = title;
        this.context = context;
        this.handler = handler;
    }

    /**
     * The two check marks are set together, so exactly one stays visible.
     */
    private void select128Quality() {
        img128Checked.setVisibility(View.VISIBLE);
        img320Checked.setVisibility(View.INVISIBLE);
    }

    private void select320Quality() {
        img128Checked.setVisibility(View.INVISIBLE);
        img320Checked.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // The close area and the cancel button both just dismiss, without changing the
            // preference.
            case R.id.close_layout:
            case R.id.cancel_dialog:
                dismiss();
                break;

            case R.id.auto_sync_btn:
                select128Quality();
                // 1 is the value onCreate tests to mark the 128 option.
                AppUtils.setCloudQuality(1, context);

                if (handler != null) {
                    handler.sendEmptyMessage(30);
                }

                dismiss();
                break;
            case R.id.manual_sync_btn:
                // A non power user leaves the preference and check marks unchanged, and this
                // dialog stays open behind the confirm dialog.
                if (AppSettings.getInstance().isPowerUser) {
                    select320Quality();
                    AppUtils.setCloudQuality(2, context);

                    if (handler != null) {
                        handler.sendEmptyMessage(31);
                    }
                    dismiss();
                    break;
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(context, context.getResources().getString(R.string.request_power_user));
                    dialog.show();
                    dialog.setCallback(new CloudQualityPowerUserListener(this));
                }
                break;
            default:
                break;
        }

        // Runs for every click, including close and cancel, because each case only breaks out of
        // the switch.
        TrackingUtils.updateDeviceInfo(context, AppSettings.getInstance().userId, true);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cloud_quality);

        closeLayout = findViewById(R.id.close_layout);
        titleText = (TextView) findViewById(R.id.title_dialog);
        cancelButton = (Button) findViewById(R.id.cancel_dialog);
        autoSyncButton = findViewById(R.id.auto_sync_btn);
        img128Checked  = (ImageView) findViewById(R.id.img_128_checked);
        manualSyncButton = findViewById(R.id.manual_sync_btn);
        img320Checked  = (ImageView) findViewById(R.id.img_320_checked);

        closeLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        autoSyncButton.setOnClickListener(this);
        manualSyncButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        // Any stored value other than 1 marks the 320 option.
        if (AppUtils.getIntPref("QUALITY_CLOUD", context) == 1) {
            select128Quality();
        } else {
            select320Quality();
        }
    }
}
