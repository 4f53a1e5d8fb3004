/*
 * On each tap, passes the eventUrl of the CheckVersionObject captured at construction to
 * AppUtils.openWebUrl. The object reference is held, not the string, so a later change to eventUrl
 * is used.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.model.CheckVersionObject;
import com.cyrarex.util.AppUtils;

final class EventClickListener implements View.OnClickListener {
	private MyMusicFragment fragment;
	private CheckVersionObject checkVersion;

	EventClickListener(MyMusicFragment fragment, CheckVersionObject value) {
		this.fragment = fragment;
		this.checkVersion = value;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openWebUrl(fragment.getActivity(), checkVersion.eventUrl);
	}
}
