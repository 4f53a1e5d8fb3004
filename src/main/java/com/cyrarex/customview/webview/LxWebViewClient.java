/*
 * Holds the LxWebView it was built for and works on that view's listener lists and loadState
 * field, which the view fills through its setters. Each page callback sets loadState before it
 * calls the listeners, so they already see the new state.
 */
package com.cyrarex.customview.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the web view's loadState and tells its listeners about each page. A URL that one of the
 * UrlListeners claims is handed to that listener's onUrlVisited and not loaded.
 */
final class LxWebViewClient extends WebViewClient {

    private LxWebView webView;

    LxWebViewClient(LxWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Listeners are asked in the order they were added; the first that claims the URL gets it
        // and the rest are skipped.
        for (UrlListener listener : webView.urlListeners) {
            if (listener.shouldOverrideUrl(uri)) {
                listener.onUrlVisited(uri);
                return true;
            }
        }
        // With no claim, false lets the WebView load the URL itself.
        return false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.loadState = LoadState.STARTED;
        for (LxWebListener listener : webView.webListeners) {
            listener.onPageStarted(url);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadState = LoadState.FINISHED;
        for (LxWebListener listener : webView.webListeners) {
            listener.onPageFinished(url);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        webView.loadState = LoadState.ERROR;
        for (LxWebListener listener : webView.webListeners) {
            // On error, listeners get only hideProgress; the failing URL and error code are not
            // passed on.
            listener.hideProgress();
        }
    }
}
