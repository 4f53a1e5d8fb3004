/*
 * Lets the user switch the app language between English and Vietnamese, stored in the
 * "SETTINGS_LANGUAGE" int preference as 0 or 1. onCreate wires close, cancel and the two language
 * rows to onClick and puts a check icon on the row that matches the stored value. Choosing a
 * language moves the check, stores the value, and sends message 40 for English or 41 for
 * Vietnamese to the optional handler. It then dismisses and shows a toast.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

public final class LanguageDialog extends Dialog implements View.OnClickListener {

    private View closeLayout;
    private TextView titleText;
    private Button cancelButton;
    private TextView englishButton;
    private TextView vietnameseButton;

    private String title;
    private Context context;
    /**
     * May be null, in which case the language messages are not sent.
     */
    private Handler handler;

    public LanguageDialog(Context context, String title, Handler handler) {
        super(context, R.style.ThemeDialogCustom);
        this.title = title;
        this.context = context;
        this.handler = handler;
    }

    private void checkEnglish() {
        // The check icon is the right-hand compound drawable; 0 in any slot means no drawable, and
        // clearing the other row keeps only one row marked.
        englishButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check, 0);
        vietnameseButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void checkVietnamese() {
        englishButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        vietnameseButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check, 0);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_layout:
            // Close and cancel only dismiss, so the stored language is left unchanged.
            case R.id.cancel_dialog:
                dismiss();
                break;

            case R.id.btnEn:
                checkEnglish();
                // 0 = English
                AppUtils.putIntPref("SETTINGS_LANGUAGE", 0, context);

                if (handler != null) {
                    handler.sendEmptyMessage(40);
                }

                dismiss();
                // The toast uses the stored context rather than the dialog, so it still shows
                // after dismiss.
                Toast.makeText(context, context.getString(R.string.setting_language), Toast.LENGTH_SHORT).show();
                break;

            case R.id.btnVi:
                checkVietnamese();
                // 1 = Vietnamese
                AppUtils.putIntPref("SETTINGS_LANGUAGE", 1, context);

                if (handler != null) {
                    handler.sendEmptyMessage(41);
                }

                dismiss();
                Toast.makeText(context, context.getString(R.string.setting_language), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_language);
        closeLayout = findViewById(R.id.close_layout);
        titleText = (TextView) findViewById(R.id.title_dialog);
        cancelButton = (Button) findViewById(R.id.cancel_dialog);
        englishButton = (TextView) findViewById(R.id.btnEn);
        vietnameseButton = (TextView) findViewById(R.id.btnVi);

        closeLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        englishButton.setOnClickListener(this);
        vietnameseButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        // Any stored value other than 0 marks Vietnamese.
        if (AppUtils.getIntPref("SETTINGS_LANGUAGE", context) == 0) {
            checkEnglish();
        } else {
            checkVietnamese();
        }
    }
}
