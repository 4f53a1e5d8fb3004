package com.cyrarex.nhaccuatui;

import android.view.View;

/**
 * The position is fixed at creation. A click is ignored if the list is now null or no longer that
 * long, and deleteSong failures are only logged.
 */
final class SongItemClickListener implements View.OnClickListener
{
	private DownloadingSongAdapter adapter;
	private int position;
	
	SongItemClickListener(DownloadingSongAdapter adapter, int position)
	{
		this.adapter= adapter;
		this.position= position;
	}
	@Override
	public final void onClick(View v)
	{
		if(adapter.songs!=null && adapter.songs.size()> position)
		{
			try 
			{
				DownloadingSongAdapter.deleteSong(adapter, position);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
