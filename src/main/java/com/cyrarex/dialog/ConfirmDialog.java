/*
 * Confirmation dialog with a message and OK and Cancel buttons. OK reports to the callback only
 * when AppSettings says the user is logged in. Otherwise it starts the login screen with request
 * code 8. Either button closes the dialog.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private Button cancelButton;
    private Button okButton;
    private String message;
    private Context context;
    /**
     * Optional and read at click time, so it may be set after show(), as StreamingQualityDialog
     * does.
     */
    private ConfirmCallback callback;

    public ConfirmDialog(Context context, String message) {
        super(context, R.style.ThemeDialogConfirm);
        this.context = context;
        this.message = message;
    }

    public final void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.dialog_confirm_ok:
                if (AppSettings.getInstance().isLoggedIn) {
                    if (callback != null) {
                        // 1 is the only value this dialog passes.
                        callback.onConfirmed(1);
                    }
                } else {
                    // A logged-out user does not reach the callback on this click.
                    AppUtils.startLoginForResult(context, 8);
                }
                dismiss();
                break;

            case R.id.dialog_confirm_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        titleView = (TextView) findViewById(R.id.dialog_confirm_title);
        cancelButton = (Button) findViewById(R.id.dialog_confirm_cancel);
        okButton = (Button) findViewById(R.id.dialog_confirm_ok);
        cancelButton.setOnClickListener(this);
        okButton.setText("OK");
        okButton.setOnClickListener(this);
        // message is stored by the constructor and applied only here, once the layout exists.
        titleView.setText(message);
    }
}
