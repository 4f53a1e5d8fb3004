/*
 * OK button of the update dialog. It dismisses the dialog, finishes the hosting activity, and then
 * opens UpdateDialogFragment.url in a viewing activity.
 */
package com.cyrarex.nhaccuatui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UpdateOkListener implements View.OnClickListener {
    private UpdateDialogFragment fragment;

    UpdateOkListener(UpdateDialogFragment updateDialogFragment) {
        fragment = updateDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismiss();
        // Any error here, such as a null url or no app to open it, is printed, and the dialog has
        // already been dismissed.
        try {
            fragment.getActivity().finish();
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(UpdateDialogFragment.url));
            fragment.startActivity(myIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
