package com.cyrarex.nhaccuatui;

/**
 * Closes the offline screen's progress dialog; posted to the UI thread by hideProgress.
 */
final class OfflineProgressHideRunnable implements Runnable {
    private OfflineActivity activity;

    OfflineProgressHideRunnable(OfflineActivity offlineActivity) {
        activity = offlineActivity;
    }

    @Override
    public final void run() {
        activity.dismissProgress();
    }
}
