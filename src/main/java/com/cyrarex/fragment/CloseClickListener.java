package com.cyrarex.fragment;

import android.view.View;

/**
 * Closes the screen hosting the ActionFragment by finishing its activity.
 */
final class CloseClickListener implements View.OnClickListener {
	private ActionFragment hostFragment;

	CloseClickListener(ActionFragment fragment) {
		this.hostFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.hostFragment.getActivity().finish();
	}
}
