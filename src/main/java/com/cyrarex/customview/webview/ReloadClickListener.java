/*
 * Reloads the container's web view when the reload button is tapped, and does nothing if the web
 * view was never found.
 */
package com.cyrarex.customview.webview;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    private LxWebContainerView container;

    ReloadClickListener(LxWebContainerView container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        if (container.webView != null) {
            container.webView.reload();
        }
    }
}
