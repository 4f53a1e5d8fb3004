/*
 * Opens an SMS composer addressed to a fixed number, with the registration text prefilled, and
 * then closes the register dialog.
 */
package com.cyrarex.nhaccuatui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import vn.cyrarex.nhaccuatui.R;

final class RegisterSmsListener implements View.OnClickListener {
    private RegisterDialogFragment fragment;

    RegisterSmsListener(RegisterDialogFragment registerDialogFragment) {
        fragment = registerDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            Uri smsUri = Uri.parse("smsto:5555");
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            smsIntent.putExtra("compose_mode", true);
            smsIntent.putExtra("sms_body", fragment.getActivity().getString(R.string.register_content));
            fragment.startActivity(smsIntent);
        } catch (Exception e) {
            // If building or starting the intent fails, for example because no app can take it, a
            // short error toast is shown.
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_message), Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed whether or not the composer opened.
        fragment.dismiss();
    }
}
