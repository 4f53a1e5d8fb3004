/*
 * Lets the user pick the music quality between two options, marked by the 128 and 320 check
 * images. onCreate shows the optional title message and checks the 128 mark when the stored
 * STATUS_MUSIC_QUALITY preference is 1, the 320 mark otherwise. Choosing 128 stores quality 1,
 * sends message 20 to the optional handler and closes; choosing 320 does the same with 2 and 21,
 * but only for a power user, and otherwise opens a confirmation that calls AppUtils.openPowerUser.
 * Every click then reports device info through TrackingUtils.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

public final class DownloadQualityDialog extends Dialog implements View.OnClickListener {

    Context context;

    public DownloadQualityDialog(Context context, String message, Handler handler) {
        super(context, R.style.ThemeDialogCustom);
        this.message = message;
        this.context = context;
        this.handler = handler;
    }

    private View closeLayout;
    private TextView titleText;
    private Button cancelButton;
    private View autoSyncButton;
    private ImageView check128Image;
    private View manualSyncButton;
    private ImageView check320Image;
    private String message;
    /**
     * Optional; when null the choice is only stored, with no message sent.
     */
    private Handler handler;
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_quality);
        closeLayout = findViewById(R.id.close_layout);
        titleText = (TextView) findViewById(R.id.title_dialog);
        cancelButton = (Button) findViewById(R.id.cancel_dialog);
        autoSyncButton = (View) findViewById(R.id.auto_sync_btn);
        check128Image = (ImageView) findViewById(R.id.img_128_checked);
        manualSyncButton = (View) findViewById(R.id.manual_sync_btn);
        check320Image = (ImageView) findViewById(R.id.img_320_checked);
        closeLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        autoSyncButton.setOnClickListener(this);
        manualSyncButton.setOnClickListener(this);
        // A null or empty message keeps the layout's own title.
        if(!TextUtils.isEmpty(message)){
        	titleText.setText(message);
        }
        
        // Example: a stored 1 shows the 128 check; 2, or any other value, shows the 320 check.
        if(AppUtils.getIntPref("STATUS_MUSIC_QUALITY", context) == 1){
        	select128();
        }else{
        	select320();
        }
    }

    private void select128() {
        check128Image.setVisibility(View.VISIBLE);
        check320Image.setVisibility(View.INVISIBLE);
    }

    private void select320() {
        check128Image.setVisibility(View.INVISIBLE);
        check320Image.setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_layout:
            case R.id.cancel_dialog:
                dismiss();
                break;
            case R.id.auto_sync_btn:
                select128();
                AppUtils.setMusicQuality(1, context);
                if(handler != null){
                	handler.sendEmptyMessage(20);
                }
                dismiss();
                break;
            case R.id.manual_sync_btn:
            	// For other users the stored quality and the check marks stay unchanged, and this
            	// dialog stays open behind the confirmation.
            	if (AppSettings.getInstance().isPowerUser){
            		select320();
                    AppUtils.setMusicQuality(2, context);
                    if(handler != null){
                    	handler.sendEmptyMessage(21);
                    }
                    dismiss();
            	}else{
            		// 320 quality needs a power user; offer to become one
            		ConfirmDialog d = new ConfirmDialog(context, context.getResources().getString(R.string.request_power_user));
                    d.show();
                    d.setCallback(new ConfirmCallback() {
                        
                        @Override
                        public void onConfirmed(int which) {
                            // Only reached when the user confirms; the which argument is not
                            // examined.
                            AppUtils.openPowerUser(context);
                        }
                    });
            	}
                break;
        }
        // Runs after every click, including close and cancel, and after dismiss has already been
        // called.
        TrackingUtils.updateDeviceInfo(context, AppSettings.getInstance().userName, true);
    }
}
