/*
 * Routes clicks on the settings screen by view id: quality, sync and language rows open the
 * activity's own choosers, feedback and app info open their screens, rating opens the store page,
 * clear rows raise confirm dialogs, and the account row logs out or starts login. Unknown ids are
 * ignored.
 */
package com.cyrarex.nhaccuatui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

final class SettingClickListener implements View.OnClickListener 
{
	private SettingActivity 	activity;
	
	SettingClickListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// One listener serves every row, so the clicked view's id picks the action.
		switch(v.getId())
		{
			case R.id.title_bar :
				activity.finish();
			break;
			
			case R.id.setting_quality_listen :
			{
				activity.chooseListenQuality();
				break;
			}
			
			case R.id.setting_activity_chatluongnhac_relative :
			{
				activity.chooseMusicQuality();
				break;
			}	
			
			case R.id.setting_quality_cloud :
			{
				activity.chooseCloudQuality();
				break;
			}
			
			case R.id.btn_sync_all :
			{
				activity.chooseSyncType();
				break;
			}
			
			case R.id.setting_feedback :
			{
				// Starting the feedback screen is guarded; any exception is printed and the click
				// does nothing more.
				try {
					 activity.startActivity(new Intent(activity, FeedbackActivity.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;	
			}
			
			case R.id.thongtinapp :
			{
				activity.startActivity(new Intent(activity, InfoActivity.class));
				break;
			}
			
			case R.id.setting_language :
				activity.showDialogLanguage();
				break;
			
			case R.id.setting_rating :
			{
				String appPackageName = activity.getPackageName();
			        try {
			           // The market: link is tried first; with no app to handle it,
			           // ActivityNotFoundException falls back to the web store page for the same
			           // package name.
			           activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			        } catch (ActivityNotFoundException anfe) {
			        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
			        }
				break;	
			}
			
			// Each clear row asks first; the clear runs only when the user confirms.
			case R.id.setting_clear_cache :
				TrackingUtils.showConfirmDialog(activity, activity.getString(R.string.confirm_clear_cache), null);
				break;
			
			case R.id.setting_clear_offline :
				TrackingUtils.showConfirmDialogSecondary(activity, activity.getString(R.string.confirm_clear_offline), null);
				break;
			
			case R.id.setting_clear_history :
				TrackingUtils.showConfirmDialogTertiary(activity, activity.getString(R.string.bancomuonxoalichsunghenhac), null);
				break;
			
			case R.id.logout:
			{
				// Logged-in users get the logout dialog; everyone else starts login with request
				// code 0.
				if (AppSettings.getInstance().isLoggedIn) {	
					activity.dialogLogout();
				} else {
					AppUtils.startLoginForResult(activity, 0);
				}
			}
			break;
			
			default :
			break;
		}
	}
}
