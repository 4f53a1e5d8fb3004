/*
 * Keeps the landing page title bar in step with the web page. Each progress update stores the
 * page's current title on the activity, and when loading finishes the stored title is shown.
 */
package com.cyrarex.nhaccuatui;

import android.webkit.WebView;

import com.cyrarex.customview.webview.LxWebListener;

final class LandingPageWebListener implements LxWebListener {
    private LandingPageActivity activity;

    LandingPageWebListener(LandingPageActivity landingPageActivity) {
        activity = landingPageActivity;
    }

    @Override
    public final void onPageStarted(String url) {
    }

    @Override
    public final void onPageFinished(String url) {
        // titleView may be null; in that case the title is only stored and nothing is shown.
        if (activity.titleView != null) {
            activity.titleView.setText(activity.pageTitle);
        }
    }

    @Override
    public final void hideProgress() {
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        activity.pageTitle = view.getTitle();
    }
}
