/*
 * Forwards the tap to the fragment's ownerListener, which is read at tap time; nothing happens
 * while that listener is null.
 */
package com.cyrarex.fragment;

import android.view.View;

final class OwnerClickListener implements View.OnClickListener {
	private ActionFragment fragment;

	OwnerClickListener(ActionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.ownerListener != null)
			fragment.ownerListener.onOwnerClick();
	}
}
