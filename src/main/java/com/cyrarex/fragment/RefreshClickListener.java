package com.cyrarex.fragment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	RefreshClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Rechecks 3G status, then turns the 3G notice off.
		fragment.check3gStatus(true);
		fragment.update3gNotify(false);
	}
}
