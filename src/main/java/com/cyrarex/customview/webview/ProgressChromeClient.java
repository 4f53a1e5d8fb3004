package com.cyrarex.customview.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Relays progress updates to every web listener, but only while loadState equals
 * LoadState.STARTED, that is while a page loads.
 */
final class ProgressChromeClient extends WebChromeClient {

    private LxWebView webView;

    ProgressChromeClient(LxWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webView.loadState == LoadState.STARTED) {
            for (LxWebListener listener : webView.webListeners) {
                listener.onProgressChanged(view, newProgress);
            }
        }
    }

}
