/*
 * Click listener that forwards each click to the activity's performSecondaryAction; the clicked
 * view is not used.
 */
package com.cyrarex.policy;

import android.view.View;

final class SecondaryActionClickListener implements View.OnClickListener
{
	private BaseFragmentActivity activity;

	SecondaryActionClickListener(BaseFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.performSecondaryAction();
	}
}
