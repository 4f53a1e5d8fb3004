/*
 * Dialog that offers registration by SMS. It inflates the register layout, connects the OK button
 * to RegisterSmsListener and the cancel button to RegisterCancelListener, and shows no title bar.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import vn.cyrarex.nhaccuatui.R;

public final class RegisterDialogFragment extends DialogFragment {

    static RegisterDialogFragment newInstance() {
        return new RegisterDialogFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built. A theme of 0 keeps the
        // default theme for STYLE_NO_TITLE.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_register_fragment, container, false);

        Button okBtn = (Button) view.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new RegisterSmsListener(this));

        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new RegisterCancelListener(this));

        return view;
    }
}
