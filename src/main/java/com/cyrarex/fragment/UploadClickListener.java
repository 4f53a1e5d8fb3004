/*
 * Sends a logged-out user to the login screen with request code 0. A logged-in user gets
 * UploadActivity with STATUS_MUSIC_OWNER set to 8, the same key that HistoryClickListener sets to
 * 9.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.app.AppSettings;
import com.cyrarex.nhaccuatui.UploadActivity;
import com.cyrarex.util.AppUtils;

final class UploadClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	UploadClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!AppSettings.getInstance().isLoggedIn)
			AppUtils.startLoginForResult(fragment.getActivity(), 0);
		else {
    		Context context = fragment.getActivity();
    		Intent intent = new Intent(context, UploadActivity.class);
    		intent.putExtra("STATUS_MUSIC_OWNER", 8);
    		context.startActivity(intent);
		}
	}
}
