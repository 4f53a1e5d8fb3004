package com.cyrarex.nhaccuatui;

import android.view.View;

final class CloudSongClickListener implements View.OnClickListener 
{
	private CloudSongActivity activity;
	
	CloudSongClickListener(CloudSongActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// Plays the whole list. Does nothing while the fragment is null.
		if(activity.songFragment != null){
			activity.songFragment.playSongs();
		}
	}
}
