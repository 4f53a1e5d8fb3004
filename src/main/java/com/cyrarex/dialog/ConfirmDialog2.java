/*
 * Two-button dialog that shows a message in its title view and reports the choice to a
 * ConfirmDialogListener, 0 for cancel and 1 for ok, before dismissing. The buttons are looked up
 * in onCreate, so setButtonLabels and setOkOnly need the dialog to have been created first, for
 * example by show; otherwise the button fields are still null.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vn.cyrarex.nhaccuatui.R;

public final class ConfirmDialog2 extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private Button cancelButton;
    private Button okButton;

    /**
     * Optional; without it, both buttons only dismiss.
     */
    private ConfirmDialogListener listener;
    private String message;

    public ConfirmDialog2(Context context, String message) {
        super(context, R.style.ThemeDialogConfirm);
        this.message = message;
    }

    /**
     * Set the listener of alert dialog action.
     */
    public final void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Change the default label
     *
     * @param cancelBtn cancel button label
     * @param okBtn     ok button label
     */
    public final void setButtonLabels(String cancelBtn, String okBtn) {
        // Works only after onCreate has bound the buttons.
        cancelButton.setText(cancelBtn);
        okButton.setText(okBtn);
    }

    /**
     * Hides cancel so that the ok button, which reports 1, is the only choice.
     */
    public final void setOkOnly(boolean isOverrideLabel, boolean isShowNuminal) {
        cancelButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_cancel:
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                if (listener != null) listener.onConfirmDialogResult(0);
                dismiss();
                break;

            case R.id.dialog_confirm_ok:
                if (listener != null) listener.onConfirmDialogResult(1);
                dismiss();
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        titleText = (TextView) findViewById(R.id.dialog_confirm_title);

        cancelButton = (Button) findViewById(R.id.dialog_confirm_cancel);
        okButton = (Button) findViewById(R.id.dialog_confirm_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // The message goes in the title view, because the layout has no separate body text.
        titleText.setText(message);
    }
}
