/*
 * Opens NotificationActivity from the fragment's host activity on every tap, with no extras;
 * getActivity() is read at tap time rather than stored.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.nhaccuatui.NotificationActivity;

final class NotificationClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	NotificationClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Context context = fragment.getActivity();
		Intent intent = new Intent(context, NotificationActivity.class);
		context.startActivity(intent);
	}
}
