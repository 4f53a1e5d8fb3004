/*
 * Updates the settings screen's value labels from messages: the tens digit of msg.what picks the
 * row (1x listening quality, 2x download, 3x cloud quality and sync type, 4x language) and the
 * units digit picks the shown value.
 */
package com.cyrarex.nhaccuatui;

import android.os.Handler;
import android.os.Message;

import vn.cyrarex.nhaccuatui.R;

final class SettingHandler extends Handler 
{
	private SettingActivity activity;
	
	SettingHandler(SettingActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public final void handleMessage(Message msg) 
    {
    	try{
			// Example: what 21 writes 320kbps into the download label; what 32 writes Lossless
			// into the cloud label.
			switch (msg.what) {
			case 10:
				
					// Each label is null-checked, so a message for a label that is not bound does
					// nothing.
					if (activity.mMusicValueTxt != null) {
					activity.mMusicValueTxt.setText("128kbps");
					}
					
					break;
				
			case 11:
				
					if (activity.mMusicValueTxt != null) {
						activity.mMusicValueTxt.setText("320kbps");
					}
				
				
					break;
				
			case 20:
				
					if (activity.mDownloadValueTxt != null) {
						activity.mDownloadValueTxt.setText("128kbps");
					}
					break;
					
			case 21:
				
					if (activity.mDownloadValueTxt != null) {
						activity.mDownloadValueTxt.setText("320kbps");
					}
					break;
					
			case 30:
				
					if (activity.mCloudValueTxt != null) {
						activity.mCloudValueTxt.setText("128kbps");
					}
					break;
					
			case 31:
				
					if (activity.mCloudValueTxt != null) {
						activity.mCloudValueTxt.setText("320kbps");
					}
					break;
					
			case 32:
				
					if (activity.mCloudValueTxt != null) {
						activity.mCloudValueTxt.setText("Lossless");
					}
					break;
			case 33:
				
					if (activity.txt_sync_all != null) {
						activity.txt_sync_all.setText(activity.getString(R.string.by_auto));
					}
					break;
					
			case 34:
				
					if (activity.txt_sync_all != null) {
						activity.txt_sync_all.setText(activity.getString(R.string.type_hand));
					}
					break;
					
			case 40 :
				if (activity.txtLanguage != null) 
					activity.txtLanguage.setText(R.string.set_language_en);
				break;
			case 41 :
				if (activity.txtLanguage != null) 
					activity.txtLanguage.setText(R.string.set_language_vi);
				break;
				
			// Unknown codes are ignored.
			default:
				break;
			
			} 
    	}catch(Exception e){
    		// Any exception while setting text is printed and dropped, so one bad message does not
    		// stop the handler.
    		e.printStackTrace();
    	}
    }
}
