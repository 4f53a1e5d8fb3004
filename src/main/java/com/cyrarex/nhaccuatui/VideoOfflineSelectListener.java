/*
 * Toggles edit mode on the offline video screen: flips the activity's isEditing flag, passes it to
 * the fragment, and dims the edit button to 0.7 alpha while editing.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;

final class VideoOfflineSelectListener implements View.OnClickListener 
{
	private VideoOfflineActivity activity;
	
	VideoOfflineSelectListener(VideoOfflineActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(activity.offlineFragment != null){
			activity.isEditing = !activity.isEditing;
			activity.offlineFragment.setEditMode(activity.isEditing);
			activity.editButton.setAlpha( activity.isEditing ? 0.7f : 1.0f);
		}
	}
}
