/*
 * Forwards clicks on the lost-connection button to the fragment's onRetry, which subclasses
 * override to reload.
 */
package com.cyrarex.gridviewfragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	private GridViewFragment fragment;
	
	RetryClickListener(GridViewFragment f) {
		fragment = f;
	}

	@Override
	public final void onClick(View view) {
		fragment.onRetry();
	}

}
