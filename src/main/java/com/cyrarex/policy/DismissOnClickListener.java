/*
 * Closes the clicked dialog by cancelling it. The activity argument is not kept.
 */
package com.cyrarex.policy;

import android.content.DialogInterface;

final class DismissOnClickListener implements android.content.DialogInterface.OnClickListener {
    DismissOnClickListener(BaseFragmentActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
