package com.cyrarex.nhaccuatui;

import android.view.View;

import vn.cyrarex.nhaccuatui.R;

final class CloudVideoEditListener implements View.OnClickListener 
{
	private CloudVideoActivity activity;
	
	CloudVideoEditListener(CloudVideoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// A true result from the delete-mode toggle (isListEmpty) shows the check icon. False shows
		// the edit icon again.
		if(activity.videoFragment.isListEmpty()){
			activity.deleteButton.setImageResource(R.drawable.icon_check_grey);
		}else {
			activity.deleteButton.setImageResource(R.drawable.icon_edit1);
		}
	}
}
