/*
 * Click listener that forwards every click to the activity's performPrimaryAction, ignoring which
 * view was clicked.
 */
package com.cyrarex.policy;

import android.view.View;

final class PrimaryActionClickListener implements View.OnClickListener
{
	private BaseFragmentActivity activity;

	PrimaryActionClickListener(BaseFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.performPrimaryAction();
	}
}
