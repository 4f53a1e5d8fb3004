/*
 * Message dialog that reuses the dialog_confirm layout but shows only the OK button, which closes
 * the dialog.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vn.cyrarex.nhaccuatui.R;

public final class SimpleConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private Button cancelButton;
    private Button okButton;
    private String message;
    private ConfirmDialogListener callback;

    public SimpleConfirmDialog(Context context, String message) {
        super(context, R.style.ThemeDialogConfirm);
        this.message = message;
    }

    public final void setCallback(ConfirmDialogListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.dialog_confirm_ok:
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
        // GONE takes the button out of the layout entirely. It also gets no click listener, so
        // onClick only ever sees the OK id.
        cancelButton.setVisibility(View.GONE);
        okButton.setOnClickListener(this);
        // The message goes into the title view, as in ConfirmDialog.
        titleView.setText(message);
    }
}
