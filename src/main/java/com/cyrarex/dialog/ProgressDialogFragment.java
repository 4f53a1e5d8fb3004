/*
 * Shows the custom_progress_dialog layout as a frameless, translucent dialog fragment that the
 * user cannot dismiss. The code that shows it must also dismiss it.
 */
package com.cyrarex.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.cyrarex.nhaccuatui.R;

public final class ProgressDialogFragment extends DialogFragment {

    public ProgressDialogFragment() {
        // Set in the constructor, so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        setCancelable(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_progress_dialog, container);
        return view;
    }
}
