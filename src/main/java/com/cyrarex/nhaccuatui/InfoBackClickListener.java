/*
 * Click listener that closes the InfoActivity it was built with by calling its closeActivity
 * method.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class InfoBackClickListener implements View.OnClickListener
{
	private InfoActivity activity;
	
	InfoBackClickListener(InfoActivity activity)
	{
		this.activity= activity;
	}
	@Override
	public final void onClick(View v)
	{
		activity.closeActivity();
	}
}
