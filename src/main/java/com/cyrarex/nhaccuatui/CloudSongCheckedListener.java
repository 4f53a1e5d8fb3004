package com.cyrarex.nhaccuatui;

import android.widget.CompoundButton;

import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class CloudSongCheckedListener implements CompoundButton.OnCheckedChangeListener 
{
	private CloudSongActivity activity;
	
	CloudSongCheckedListener(CloudSongActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) 
	{
		// When switched on, network type 1 fetches the cloud size first. Any other type syncs at
		// once.
		if (arg1) {
			if (AppUtils.isNetworkAvailable(activity)) {
				if(AppUtils.getNetworkType(activity) == 1){
					activity.getSizeCloud();
				}else {
					activity.syncDataClound();
				}
			} else {
				// With no network, sync already on falls back to offline sync. Otherwise only a
				// no-connection toast is shown.
				if (!activity.syncOn) {
					AppUtils.showToast(
							activity,
							activity.getResources().getString(
									R.string.matketnoimang));
				} else {
					activity.syncCloudOffline(false);
				}
			}
		}else {
			if(activity.songFragment != null){
				activity.songFragment.setSyncEnabled(false);
			}
		}
	}
}
