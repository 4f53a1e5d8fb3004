/*
 * Offers up to four stream options for a video download, one row for each StreamURLObject, and
 * passes the chosen index to a DownloadChoiceListener. onCreate hides all four rows, then shows,
 * labels and wires one row per list entry in order, with a VIP icon on entries flagged isCheckVip.
 * A tap sets selectedIndex from the row and calls selectOption. For a non power user, selectOption
 * blocks flagged entries with a ConfirmDialog that opens the power user flow; otherwise it reports
 * the index and dismisses.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.model.StreamURLObject;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class DownloadVideoDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-visible so that DownloadPowerUserListener can reach it.
     */
    Context context;

    private TextView        option1Text, option2Text, option3Text, option4Text;
    private View            layout2, layout3, layout1, layout4;
    private DownloadChoiceListener listener;
    private ArrayList<StreamURLObject> streamUrls;
    /**
     * Starts as the constructor value and is overwritten by each row tap before selectOption runs.
     */
    private int selectedIndex;
    private ImageView vipIcon1, vipIcon2, vipIcon3, vipIcon4;

    public DownloadVideoDialog(Context context, ArrayList<StreamURLObject> streamUrlObjects, int selectedIndex, DownloadChoiceListener listenner) {
        super(context, R.style.ThemeDialogCustom);
        this.context     = context;
        this.streamUrls  = streamUrlObjects;
        this.listener    = listenner;
        this.selectedIndex = selectedIndex;
    }

    /**
     * An option passes when the user is a power user or the entry is not flagged. Example: a non
     * power user taps index 1, which has isCheckVip true; the confirm dialog is shown,
     * selectOption returns, and the listener is not called.
     */
    private void selectOption() {
        // An index beyond the list skips the VIP check and is still reported.
        if (streamUrls != null && streamUrls.size() > selectedIndex) {
            StreamURLObject urlObject = streamUrls.get(selectedIndex);
            if (!(AppSettings.getInstance().isPowerUser || !urlObject.isCheckVip)) {
                ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.request_power_user));
                dialog.setCallback(new DownloadPowerUserListener(this));
                dialog.show();
                return;
            }
        }

        // The listener is called without a null check, so one must be given to the constructor.
        listener.onChoiceSelected(selectedIndex);
        dismiss();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Closes without telling the listener.
            case R.id.close_layout:
                dismiss();
                break;

            // Button ids map to fixed indices 0 to 3, in the same order as the rows filled in
            // onCreate.
            case R.id.btn1:
                selectedIndex = 0;
                selectOption();
                break;

            case R.id.btn2:
                selectedIndex = 1;
                selectOption();
                break;

            case R.id.btn3:
                selectedIndex = 2;
                selectOption();
                break;

            case R.id.btn4:
                selectedIndex = 3;
                selectOption();
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_video);

        this.findViewById(R.id.close_layout).setOnClickListener(this);

        layout1 = this.findViewById(R.id.layout1);
        // All rows start hidden, so a list shorter than four leaves the trailing rows hidden and
        // without click handling.
        layout1.setVisibility(View.GONE);

        layout2 = this.findViewById(R.id.layout2);
        layout2.setVisibility(View.GONE);

        layout3 = this.findViewById(R.id.layout3);
        layout3.setVisibility(View.GONE);

        layout4 = this.findViewById(R.id.layout4);
        layout4.setVisibility(View.GONE);

        option1Text = (TextView) this.findViewById(R.id.btn1);

        option2Text = (TextView) this.findViewById(R.id.btn2);

        option3Text = (TextView) this.findViewById(R.id.btn3);

        option4Text = (TextView) this.findViewById(R.id.btn4);

        vipIcon1 = (ImageView)findViewById(R.id.img_pu1);

        vipIcon2 = (ImageView)findViewById(R.id.img_pu2);

        vipIcon3 = (ImageView)findViewById(R.id.img_pu3);

        vipIcon4 = (ImageView)findViewById(R.id.img_pu4);

        int curIndex = 0;

        // streamUrls must be non-null here. Entries past the fourth still advance curIndex but get
        // no row.
        for (StreamURLObject streamUrlObj : streamUrls) {
            switch (curIndex) {
                case 0:
                    layout1.setVisibility(View.VISIBLE);
                    option1Text.setText(streamUrlObj.type);
                    option1Text.setOnClickListener(this);
                    // GONE also removes the icon's space when the entry is not flagged.
                    vipIcon1.setVisibility(streamUrlObj.isCheckVip ? View.VISIBLE : View.GONE);
                    break;

                case 1:
                    layout2.setVisibility(View.VISIBLE);
                    option2Text.setText(streamUrlObj.type);
                    option2Text.setOnClickListener(this);
                    vipIcon2.setVisibility(streamUrlObj.isCheckVip ? View.VISIBLE : View.GONE);
                    break;

                case 2:
                    layout3.setVisibility(View.VISIBLE);
                    option3Text.setText(streamUrlObj.type);
                    option3Text.setOnClickListener(this);
                    vipIcon3.setVisibility(streamUrlObj.isCheckVip ? View.VISIBLE : View.GONE);
                    break;

                case 3:
                    layout4.setVisibility(View.VISIBLE);
                    option4Text.setText(streamUrlObj.type);
                    option4Text.setOnClickListener(this);
                    vipIcon4.setVisibility(streamUrlObj.isCheckVip ? View.VISIBLE : View.GONE);
                    break;

                default:
                    break;
            }
            curIndex++;
        }
    }
}
