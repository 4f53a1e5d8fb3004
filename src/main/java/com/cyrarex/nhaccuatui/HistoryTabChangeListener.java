/*
 * Reacts to a history tab switch by reading that tab's stored history JSON from HistoryStorage. It
 * then shows either the activity's empty view or its content view, and moves the view pager to the
 * matching page: 0 for songs, 1 for playlists and 2 for videos.
 */
package com.cyrarex.nhaccuatui;

import android.text.TextUtils;
import android.widget.TabHost;

import com.cyrarex.util.HistoryStorage;

import com.cyrarex.logging.Logger;

final class HistoryTabChangeListener implements TabHost.OnTabChangeListener
{
	private HistoryActivity activity;
	
	HistoryTabChangeListener(HistoryActivity activity)
	{
		this.activity= activity;
	}
	@Override
	public final void onTabChanged(String tabId)
	{
		Logger.log("onTabChanged "+ tabId);
		
		if("historysong".equals(tabId))
		{
			String currentSongs= HistoryStorage.getSongHistoryJson(activity);
			// A list counts as empty only when the stored string is non-empty and contains the
			// text data:[]}. A null or empty string falls through to the content view.
			if(!TextUtils.isEmpty(currentSongs) && currentSongs.contains("data:[]}"))
			{
				activity.showEmptyView();
			}
			else
			{
				activity.showContentView();
			}
			activity.viewPager.setCurrentItem(0);
		}
		else if("historyplaylist".equals(tabId))
		{
			String currentPlaylists= HistoryStorage.getPlaylistHistoryJson(activity);
			if(!TextUtils.isEmpty(currentPlaylists) && currentPlaylists.contains("data:[]}"))
			{
				activity.showEmptyView();
			}
			else
			{
				activity.showContentView();
			}
			activity.viewPager.setCurrentItem(1);
		}
		else
		{
			// Any tag other than the two above is handled as the video tab and selects page 2.
			String currentVideos= HistoryStorage.getVideoHistoryJson(activity);
			if(!TextUtils.isEmpty(currentVideos) && currentVideos.contains("data:[]}"))
			{
				activity.showEmptyView();
			}
			else
			{
				activity.showContentView();
			}
			activity.viewPager.setCurrentItem(2);
		}
	}
}
