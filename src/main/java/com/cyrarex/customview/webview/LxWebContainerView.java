/*
 * Compound view that inflates a layout holding an LxWebView, a progress bar and a reload button,
 * and passes loading, navigation and listener calls on to the web view. init wires
 * ContainerWebListener to drive the progress bar and ReloadClickListener to reload the page. The
 * XML constructors then pass the LxWebContainerView styled attributes to the web view.
 */
package com.cyrarex.customview.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import vn.cyrarex.nhaccuatui.R;

public class LxWebContainerView extends RelativeLayout {

    /**
     * Static, so every container shares this animation; init sets its duration to 1000 ms each
     * time a container is built.
     */
    static final Animation FADE_OUT = new AlphaAnimation(1, 0);
    LxWebView webView;
    ProgressBar progressBar;
    private Button reloadButton;

    public LxWebContainerView(Context context) {
        super(context);
        init();
    }

    public LxWebContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // applyAttributes must run after init, because it uses webView, which init finds.
        applyAttributes(attrs);
    }

    public LxWebContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LxWebContainerView);
        webView.applyAttributes(typedArray);
        // recycle returns the TypedArray to the framework, so it must not be used after this line.
        typedArray.recycle();
    }

    private void init() {
        View.inflate(getContext(), R.layout.view_lx_web_container, this);
        webView = (LxWebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        findViewById(R.id.error_view);
        reloadButton = (Button) findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(new ReloadClickListener(this));

        // Registered during init, so the progress bar follows the web view before any caller sets
        // its own listener.
        webView.setWebListener(new ContainerWebListener(this));
        FADE_OUT.setDuration(1000);
    }

    public final void setUrlListener(UrlListener listener) {
        webView.setUrlListener(listener);
    }

    public final void setWebListener(LxWebListener listener) {
        webView.setWebListener(listener);
    }

    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public final boolean canGoBack() {
        return webView.canGoBack();
    }

    public final void goBack() {
        webView.goBack();
    }
}
