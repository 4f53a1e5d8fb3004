package com.cyrarex.customview.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

/**
 * Web view that reports page loads to every LxWebListener and offers every URL it is about to
 * load to its UrlListeners. Both kinds of listener are added, not replaced, by their setters, so
 * the container's own listener and the screen's listener both hear the page.
 */
public class LxWebView extends WebView {

    /**
     * One of the LoadState values: STARTED while a page loads, FINISHED once it has loaded,
     * ERROR when it failed.
     */
    int loadState = LoadState.FINISHED;
    final ArrayList<LxWebListener> webListeners = new ArrayList<LxWebListener>();
    final ArrayList<UrlListener> urlListeners = new ArrayList<UrlListener>();

    public LxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new LxWebViewClient(this));
        setWebChromeClient(new ProgressChromeClient(this));
    }

    /**
     * Reads the container's styled attributes. The TypedArray is not kept.
     */
    void applyAttributes(TypedArray typedArray) {
        getSettings().setJavaScriptEnabled(
                typedArray.getBoolean(R.styleable.LxWebContainerView_javaScriptEnabled, false));
    }

    public void setWebListener(LxWebListener listener) {
        webListeners.add(listener);
    }

    public void setUrlListener(UrlListener listener) {
        urlListeners.add(listener);
    }
}
