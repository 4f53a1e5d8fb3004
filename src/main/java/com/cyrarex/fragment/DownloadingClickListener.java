/*
 * Opens DownloadingActivity from the fragment's host activity on every tap, with no extras and no
 * login check; the activity is read at tap time.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.nhaccuatui.DownloadingActivity;

final class DownloadingClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	DownloadingClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Context context = fragment.getActivity();
		Intent intent = new Intent(context, DownloadingActivity.class);
		context.startActivity(intent);
	}
}
