/*
 * Starts OtherAppActivity from the fragment's host activity on each tap, passing no extras and
 * checking neither login state nor network.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrarex.nhaccuatui.OtherAppActivity;

final class OtherAppClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	OtherAppClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Context context = fragment.getActivity();
		Intent intent = new Intent(context, OtherAppActivity.class);
		context.startActivity(intent);
		
    }
}
