/*
 * Opens the cloud video screen for a logged-in user, or the login screen with request code 0 for
 * everyone else.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.nhaccuatui.CloudVideoActivity;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

final class CloudVideoClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	CloudVideoClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!AppSettings.getInstance().isLoggedIn)
			AppUtils.startLoginForResult(fragment.getActivity(), 0);
		else {
    		Context context = fragment.getActivity();
    		// The account whose userName equals this exact string gets a toast instead; every
    		// other logged-in name starts CloudVideoActivity with the add-to-cloud extra set to 0.
    		if (!AppSettings.getInstance().userName.equals("musicapp.example")) {
    			Intent intent = new Intent(context, CloudVideoActivity.class);
    			intent.putExtra("STRING_ADD_SONG_TO_CLOUD", 0);
    			context.startActivity(intent);
    		} else {
				AppUtils.showToast(context, context.getResources().getString(R.string.chucnangcloudkohotrotaikhoannay));
    		}
		}            
	}
}
