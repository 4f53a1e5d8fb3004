/*
 * Full-screen, non-cancelable dialog that loads a URL into an LxWebContainerView and shows a
 * countdown starting at 3. CountdownRunnable is posted on the dialog's Handler one second after
 * onCreate and works on the package-private closeButton, countView, handler and countdown fields.
 * Only the close button dismisses the dialog.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrarex.customview.webview.LxWebContainerView;

import vn.cyrarex.nhaccuatui.R;

public final class WebViewDialog extends Dialog implements android.view.View.OnClickListener {

    ImageButton closeButton;
    TextView countView;
    /**
     * Bound to the looper of the thread that constructs the dialog, so countdownTask runs on that
     * thread.
     */
    Handler handler = new Handler();
    int countdown = 3;
    Runnable countdownTask = new CountdownRunnable(this);
    private LxWebContainerView webView;
    private String url;

    public WebViewDialog(Context context, String url) {
        super(context, R.style.ThemeDialogCustom);
        this.url = url;
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.dialog_webview_bnt_close:
                dismiss();
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.dialog_webview);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);
        // Back presses and outside touches do not close it; only the close button does.
        setCancelable(false);
        closeButton = (ImageButton) findViewById(R.id.dialog_webview_bnt_close);
        webView = (LxWebContainerView) findViewById(R.id.dialog_webview);
        countView = (TextView) findViewById(R.id.dialog_webview_tv_count);
        // Shows the starting value, 3, before the first tick.
        countView.setText((new StringBuilder()).append(countdown).toString());
        closeButton.setOnClickListener(this);
        webView.setUrlListener(new NctSchemeUriHandler(this));
        webView.setUrlListener(new PlayStoreUriHandler(this));
        webView.loadUrl(url);
        // The first countdown run comes one second after creation.
        handler.postDelayed(countdownTask, 1000L);
    }


}
