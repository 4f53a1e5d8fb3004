package com.cyrarex.fragment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;

	RefreshClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Marks the 3G notice dismissed, then turns it off.
		fragment.notify3gDismissed = true;
		fragment.update3gNotify(false);
	}
}
