/*
 * Picks one of three top-20 options: the vietnam, aumy and hanquoc buttons report 0, 1 and 2 to
 * the Top20SelectListener. The index given to the constructor decides which button starts out
 * selected. Every click closes the dialog.
 */
package com.cyrarex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vn.cyrarex.nhaccuatui.R;

public final class Top20Dialog extends Dialog implements android.view.View.OnClickListener {

    private View closeLayout;
    private Button cancelButton;
    private TextView vietnamButton;
    private TextView aumyButton;
    private TextView hanquocButton;
    /**
     * Must be set before an option is clicked, because onClick calls it without a null check.
     */
    private Top20SelectListener callback;

    /**
     * Expected range is 0 to 2; any other value leaves all three buttons unselected.
     */
    private int selectedIndex = 0;

    public Top20Dialog(Activity activity, int selectedIndex) {
        super(activity, R.style.ThemeDialogCustom);
        this.selectedIndex = selectedIndex;
    }

    public final void setCallback(Top20SelectListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.dialog_top20_bnt_vietnam:
                // The callback runs before dismiss, so the listener gets the choice while the
                // dialog is still showing.
                callback.onTop20Selected(0);
                dismiss();
                break;
            case R.id.dialog_top20_bnt_aumy:
                callback.onTop20Selected(1);
                dismiss();
                break;
            case R.id.dialog_top20_bnt_hanquoc:
                callback.onTop20Selected(2);
                dismiss();
                break;
            case R.id.close_layout:
                dismiss();
                break;
            case R.id.dialog_top20_bnt_cancel:
                dismiss();
                break;

        }
        // Runs after the switch for every click, so even ids the switch does not match close the
        // dialog. The matched cases have already dismissed by then.
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as window features require.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_top20);
        closeLayout = findViewById(R.id.close_layout);
        cancelButton = (Button) findViewById(R.id.dialog_top20_bnt_cancel);
        vietnamButton = (TextView) findViewById(R.id.dialog_top20_bnt_vietnam);
        aumyButton = (TextView) findViewById(R.id.dialog_top20_bnt_aumy);
        hanquocButton = (TextView) findViewById(R.id.dialog_top20_bnt_hanquoc);
        closeLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        vietnamButton.setOnClickListener(this);
        aumyButton.setOnClickListener(this);
        hanquocButton.setOnClickListener(this);
        // Each branch sets all three flags so exactly one button is selected. For example,
        // selectedIndex 1 selects only aumyButton.
        if (selectedIndex == 0) {
            vietnamButton.setSelected(true);
            aumyButton.setSelected(false);
            hanquocButton.setSelected(false);
        } else if (selectedIndex == 1) {
            vietnamButton.setSelected(false);
            aumyButton.setSelected(true);
            hanquocButton.setSelected(false);
        } else if (selectedIndex == 2) {
            vietnamButton.setSelected(false);
            aumyButton.setSelected(false);
            hanquocButton.setSelected(true);
        }
    }
}
