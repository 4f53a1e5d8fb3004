/*
 * Click listener for the lost-connection button that forwards each click to the fragment's
 * onRetry.
 */
package com.cyrarex.policy;

import android.view.View;

final class RetryClickListener implements View.OnClickListener
{
	private StatefulListFragment fragment;

	RetryClickListener(StatefulListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		this.fragment.onRetry();
	}
}
