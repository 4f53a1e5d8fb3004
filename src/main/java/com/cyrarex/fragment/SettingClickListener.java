/*
 * Starts SettingActivity from the fragment's host activity each time the view is tapped, with no
 * extras attached to the intent.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.nhaccuatui.SettingActivity;

final class SettingClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	SettingClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Context context = fragment.getActivity();
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}
}
