package com.cyrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.nhaccuatui.VideoOfflineActivity;

/**
 * Opens VideoOfflineActivity from the fragment's host activity on each tap, with no extras and no
 * login check, unlike the cloud video listener.
 */
final class OfflineVideoClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	OfflineVideoClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Context context = fragment.getActivity();
		Intent intent = new Intent(context, VideoOfflineActivity.class);
		context.startActivity(intent);
	}
}
