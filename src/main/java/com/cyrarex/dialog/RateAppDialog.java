/*
 * Dialog with the dialog_rate_fragment layout. RateOkListener handles its OK button and
 * RateCancelListener its cancel button. Both get the dialog itself and can use its package-private
 * context.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import vn.cyrarex.nhaccuatui.R;

public final class RateAppDialog extends Dialog {

    Context context;

    public RateAppDialog(Context context) {
        super(context, R.style.ThemeDialogConfirm);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_fragment);
        ((Button) findViewById(R.id.okBtn)).setOnClickListener(new RateOkListener(this));
        ((Button) findViewById(R.id.cancelBtn)).setOnClickListener(new RateCancelListener(this));
    }
}
