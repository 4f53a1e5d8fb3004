/*
 * Runs after a confirmed playlist history delete. It hides the history activity's empty view, then
 * posts a RefreshEvent on the default EventBus.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

import com.cyrarex.event.RefreshEvent;

final class PlaylistDeleteConfirmListener implements ConfirmCallback
{
	private HistoryDeleteClickListener parent;

	PlaylistDeleteConfirmListener(HistoryDeleteClickListener parent)
	{
		this.parent= parent;
	}
	
	@Override
	public final void onConfirm() 
	{
		parent.activity.emptyView.setVisibility(View.GONE);
		de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());
	}
}
