/*
 * Callbacks from LxWebView to its listeners for page start, page finish, progress and hiding the
 * progress display.
 */
package com.cyrarex.customview.webview;

import android.webkit.WebView;

public interface LxWebListener {

    void hideProgress();

    void onProgressChanged(WebView view, int newProgress);

    void onPageStarted(String url);

    void onPageFinished(String url);
}
