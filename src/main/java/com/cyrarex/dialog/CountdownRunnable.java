/*
 * One tick of a WebViewDialog countdown that decrements and shows the counter. While the count is
 * above zero, it reposts the dialog's countdownTask after one second. At zero, it swaps the count
 * for the close button and makes the dialog cancelable.
 */
package com.cyrarex.dialog;

import android.view.View;

final class CountdownRunnable implements Runnable {

    private WebViewDialog dialog;

    CountdownRunnable(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.countdown--;
        dialog.countView.setText("" + dialog.countdown);
        if (dialog.countdown > 0) {
            dialog.handler.postDelayed(dialog.countdownTask, 1000);
        } else {
            dialog.countView.setVisibility(View.GONE);
            dialog.closeButton.setVisibility(View.VISIBLE);
            dialog.setCancelable(true);
        }
    }

}
