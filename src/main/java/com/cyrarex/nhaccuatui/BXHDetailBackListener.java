/*
 * Click listener that closes the BXHDetailActivity it was built with by calling its closeActivity
 * method.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class BXHDetailBackListener implements View.OnClickListener
{
	private BXHDetailActivity activity;
	
	BXHDetailBackListener(BXHDetailActivity activity)
	{
		this.activity= activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.closeActivity();
	}

}
