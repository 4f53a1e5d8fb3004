/*
 * Click listener that closes the HistoryActivity it was built with by calling its closeActivity
 * method.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class HistoryBackClickListener implements View.OnClickListener
{
	private HistoryActivity activity;
	
	HistoryBackClickListener(HistoryActivity activity)
	{
		this.activity= activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.closeActivity();
	}
}
