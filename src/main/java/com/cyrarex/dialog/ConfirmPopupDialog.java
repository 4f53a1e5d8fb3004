/*
 * Popup with a logo, a description and two buttons that reports 0 for close or cancel and 1 for ok
 * through ConfirmPopupListener, then dismisses. Views are bound in onCreate, so setContent and
 * setButtonLabels work only after the dialog has been created. Touches outside the popup do not
 * cancel it, and back dismisses it without telling the listener.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import vn.cyrarex.nhaccuatui.R;

public final class ConfirmPopupDialog extends Dialog implements View.OnClickListener {

    private ScrollView scrollView;
    private ConfirmPopupListener listener;
    private ImageView closeButton, logoImage;
    private TextView titleText, descriptionText;
    private Button cancelButton, okButton;

    public ConfirmPopupDialog(Context context) {
        super(context, R.style.ThemeDialogCustom);
    }
    public final void setListener(ConfirmPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the title. Glide loads logoUrl asynchronously and shows defaultLogoId until the image
     * arrives.
     */
    public final void setContent(String description, int defaultLogoId, String logoUrl) {
        titleText.setText("");
        descriptionText.setText(description);
        Glide.with(getContext()).load(logoUrl).placeholder(defaultLogoId).into(logoImage);
    }

    public final void setButtonLabels(String cancelText, String okText) {
        cancelButton.setText(cancelText);
        okButton.setText(okText);
    }

    @Override
    public final void onBackPressed() {
        dismiss();
    }

    @Override
    public final void onClick(View v) {
        switch(v.getId()) {
            // The close icon and the cancel button are treated alike and both report 0.
            case R.id.close_btn:
            case R.id.dialog_custom_bnt_cancel:
                if (listener != null) listener.onPopupResult(0);
                break;

            case R.id.dialog_custom_bnt_ok:
                if (listener != null) listener.onPopupResult(1);
                break;
        }
        // Dismiss runs for every click, whether or not a listener is set.
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_confirm_dialog);

        closeButton = (ImageView) findViewById(R.id.close_btn);
        titleText = (TextView) findViewById(R.id.alert_title_tv);
        descriptionText = (TextView) findViewById(R.id.alert_title_des);
        logoImage = (ImageView)findViewById(R.id.img_logo);
        cancelButton = (Button)findViewById(R.id.dialog_custom_bnt_cancel);
        okButton     = (Button)findViewById(R.id.dialog_custom_bnt_ok);
        scrollView   = (ScrollView)findViewById(R.id.scrollView);

        // Only the buttons or back can close the popup.
        setCanceledOnTouchOutside(false);

        scrollView.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
}
