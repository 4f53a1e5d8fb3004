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
		// When switched on, network type 1 (mobile data) asks first. Any other type syncs at once.
		if (arg1) {
			if (AppUtils.isNetworkAvailable(activity)) {
				if(AppUtils.getNetworkType(activity) == 1){
					CloudSongActivity.showMobileDataWarning(activity);
				}else {
					CloudSongActivity.startSync(activity);
				}
			} else {
				// With no network, sync already on (the stored state just loaded) is only marked as
				// handled, so a later switch-on shows the toast. Otherwise only a
				// no-connection toast is shown.
				if (!activity.syncOn) {
					AppUtils.showToast(
							activity,
							activity.getResources().getString(
									R.string.matketnoimang));
				} else {
					CloudSongActivity.resetSyncOn(activity, false);
				}
			}
		}else {
			if(activity.songFragment != null){
				activity.songFragment.syncSongs(false);
			}
		}
	}
}
