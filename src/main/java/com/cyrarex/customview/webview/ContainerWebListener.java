/*
 * Drives the container's progress bar from page events: the bar is reset and shown when a page
 * starts, updated as progress arrives, and faded out and hidden when the page finishes.
 */
package com.cyrarex.customview.webview;

import android.view.View;
import android.webkit.WebView;

class ContainerWebListener implements LxWebListener {

    private LxWebContainerView container;

    ContainerWebListener(LxWebContainerView container) {
        this.container = container;
    }

    @Override
    public final void hideProgress() {
        container.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // A hidden web view is revealed only once progress passes 80: 81 reveals it, 80 does not.
        // After that the check does nothing.
        if (container.webView.getVisibility() != View.VISIBLE
                && newProgress > 80) {
            container.webView.setVisibility(View.VISIBLE);
        }
        container.progressBar.setProgress(newProgress);
    }

    @Override
    public final void onPageStarted(String url) {
        // clearAnimation cancels a fade still running from the previous page, so the bar shows
        // again at 0.
        container.progressBar.clearAnimation();
        container.progressBar.setProgress(0);
        container.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(String url) {
        container.progressBar.startAnimation(LxWebContainerView.FADE_OUT);
        container.progressBar.setVisibility(View.GONE);
    }
}
