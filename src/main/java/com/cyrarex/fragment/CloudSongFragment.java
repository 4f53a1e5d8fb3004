/*
 * Shows the songs of one cloud folder, whose id comes from newInstance. Every resume calls reload.
 * Online, reload fetches the folder through CloudSongResponseHandler; offline, or when the request
 * fails, loadOfflineData reads the offline cache instead. A successful response replaces the
 * adapter's songs and writes the folder to the offline cache. It also pushes cover images and sync
 * info to the host, which must be a CloudSongActivity. The host then calls playSongs,
 * updateDownloadStatus and syncSongs, which work on the folder kept in playlist from the last
 * successful response.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.cyrarex.adapter.CloudSongAdapter;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.event.PlaySongEvent;
import com.cyrarex.event.SyncCloudSongsEvent;
import com.cyrarex.model.PlaylistData;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.CloudSongActivity;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.app.AppSettings;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class CloudSongFragment extends AdsListFragment
{
	/**
	 * Read from the arguments in onCreate; it is an empty string when the fragment was built
	 * without arguments.
	 */
	private String folderId;

	CloudSongAdapter songAdapter = null;

	// folder and its thumbs
	PlaylistObject playlist;
	/**
	 * Image URLs of the first three songs, passed to the host as folder covers; slots past the
	 * song count stay empty.
	 */
	String[] thumbs = { "", "", "" };

	// new instance
	public static CloudSongFragment newInstance(String folderId)
	{
		// The id travels in the arguments bundle so the framework can hand it back when it
		// recreates the fragment.
		CloudSongFragment f = new CloudSongFragment();
		Bundle args = new Bundle();
		args.putString("folderId", folderId);
		f.setArguments(args);
		return f;
	}

	// get arg
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		folderId = getArguments() != null ? getArguments().getString("folderId") : "";
		// Built here, before the view exists, because onViewCreated attaches it to the list.
		songAdapter = new CloudSongAdapter(getActivity(), folderId);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Refetches on every resume, so coming back to the screen shows the current folder
		// contents.
		reload();
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");

		// trace screen name
		AppUtils.trackScreen(getActivity(), "CloudSongFragment");

		addEmptyFooter();
		// The whole folder arrives in one response, so paging is switched off.
		stopLoadMore();
		getListView().setAdapter(songAdapter);
		getListView().setBackgroundResource(R.drawable.bg_button_white);
	}

	private void loadPlaylist()
	{
		// Offline devices go straight to the cached copy; a failed online request reaches the same
		// fallback through the handler's onFailure.
		if (AppUtils.isNetworkAvailable(getActivity())) DataLoader.get(URLProvider.getPlaylistDetailFromCloud(this.folderId), false, new CloudSongResponseHandler(this));
		else loadOfflineData();
	}

	// parse the cloud folder response and update the list and the activity header
	void processResult(String response)
	{
		try
		{
			Logger.log("processResult");
			PlaylistData remotePlaylist = new Gson().fromJson(response, PlaylistData.class);
			// Codes 0 and 1 both count as success. Any other code, or a missing Data, leaves the
			// list as it was, though the finally block still calls showList.
			if (remotePlaylist != null && remotePlaylist.code < 2 && remotePlaylist.Data != null)
			{
				// re-assign playlist object
				this.playlist = remotePlaylist.Data;
				// Tagged before caching, so the stored copy is marked as a cloud folder.
				this.playlist.ObjType = "CLOUDFOLDER";

				// save folder to local cache
				OfflineCache.getInstance(getActivity()).updatePlaylist(this.playlist);

				// update songs list
				if (this.songAdapter != null)
				{
					this.songAdapter.clearSongs();
				}

				// Reset so covers from an earlier, longer response don't linger; with two songs,
				// slots 0 and 1 get their images and slot 2 stays empty.
				this.thumbs[0] = "";
				this.thumbs[1] = "";
				this.thumbs[2] = "";
				if (this.playlist.ListSong != null && this.playlist.ListSong.size() > 0)
				{
					this.songAdapter.setSongs(this.playlist.ListSong);

					// update thumbs
					int top = this.playlist.ListSong.size();
					for (int i = 0; i < top; i++)
					{
						this.playlist.ListSong.get(i).ObjType = "CLOUDSONG";
						if (i < this.thumbs.length) this.thumbs[i] = this.playlist.ListSong.get(i).image;
					}
				}
				((CloudSongActivity) getActivity()).loadCovers(this.thumbs[0], this.thumbs[1], this.thumbs[2]);
				((CloudSongActivity) getActivity()).updateSyncInfo(this.playlist.TotalSongs, this.playlist.playlistTitle);
				((CloudSongActivity) getActivity()).refreshDownloadStatus();
				// An empty folder hides the sync controls. The casts above throw if the host is
				// not a CloudSongActivity, and the catch turns that into the offline fallback.
				if (remotePlaylist.Data.ListSong == null || remotePlaylist.Data.ListSong.size() == 0) ((CloudSongActivity) getActivity()).hideSyncLayout();

				this.songAdapter.setPlaylist(this.playlist);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any parse or host error falls back to the cached folder.
			loadOfflineData();
		}
		finally
		{
			showList();
		}
	}

	// Empty method
	@Override
	protected void loadTopAds()
	{
	}

	@Override
	public void onRetry()
	{
		try
		{
			showProgress();
			loadPlaylist();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	void loadOfflineData()
	{
		Logger.log("loadOfflineData");
		try
		{
			PlaylistObject obj = OfflineCache.getInstance(getActivity()).getPlaylistByID(this.folderId);
			// Without a cached copy the sync header is hidden and the covers are blanked, while
			// the song list stays as it was.
			if (obj != null)
			{
				String thumb = obj.playlistThumb;
				// playlistThumb is read as a number. A positive value is shown as the count;
				// otherwise the cached liked field is shown, which syncSongs fills with
				// TotalSongs. A non-numeric value throws, and the catch only shows the list.
				int synced = !TextUtils.isEmpty(thumb) ? Integer.parseInt(thumb) : 0;
				if (synced > 0)
				{
					((CloudSongActivity) getActivity()).updateSyncInfo(thumb, OfflineCache.getInstance(getActivity()).getPlaylistTitle(folderId));
				}
				else
				{
					((CloudSongActivity) getActivity()).updateSyncInfo(obj.liked, OfflineCache.getInstance(getActivity()).getPlaylistTitle(folderId));

				}

				// get local songs
				List<SongObject> songs = OfflineCache.getInstance(getActivity()).getDownloadedCloudSongsByPlaylistID(this.folderId);
				// Offline, only songs of this folder that are already downloaded are listed; the
				// cast needs the cache to return an ArrayList.
				if (songs != null && songs.size() != 0)
				{
					this.songAdapter.setSongs((ArrayList<SongObject>) songs);
					this.songAdapter.notifyDataSetChanged();
				}
			}
			else
			{
				((CloudSongActivity) getActivity()).hideSyncLayout();
				((CloudSongActivity) getActivity()).loadCovers("", "", "");
			}

			showList();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			showList();
		}
	}

	public void reload()
	{
		try
		{
			// The progress view stays until processResult or loadOfflineData calls showList.
			showProgress();
			loadPlaylist();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void playSongs()
	{
		Logger.log("playSongs");
		// Plays the adapter's current list, starting from its first song.
		EventBus.getDefault().post(new PlaySongEvent(this.songAdapter.getSongs(), 0));
	}

	public void updateDownloadStatus()
	{
		Logger.log("updateDownloadStatus");
		ArrayList<SongObject> songs = this.songAdapter.getSongs();
		// With an empty list the downloading marker is left untouched.
		if (songs != null && songs.size() > 0)
		{
			// Looks up the song behind the pending download id and matches it by songId against
			// the list. A match in the third row gives index 2; no match, or no downloading song,
			// gives -1.
			SongObject downloadingSong = OfflineCache.getInstance(getActivity())
					.getDownloadingCloudSongs(String.valueOf(AppSettings.getInstance().pendingDownloadId));
			int index = -1;
			if (downloadingSong != null)
			{
				for (int i = 0; i < songs.size(); i++)
				{
					if (downloadingSong.songId.equals(songs.get(i).songId))
					{
						index = i;
						break;
					}
				}
			}
			this.songAdapter.setDownloadingIndex(index);
		}
	}

	public void syncSongs(boolean sync)
	{
		Logger.log("syncSongs");
		// Syncing needs the folder from a successful response, since the event carries its song
		// list. With playlist still null, a true call does nothing, because the cache step below
		// also needs playlist.
		if (sync)
		{
			// start downloading
			if (this.playlist != null)
			{
				this.songAdapter.setSyncing(sync);
				EventBus.getDefault().post(new SyncCloudSongsEvent(this.folderId, this.playlist.ListSong));
			}
		}
		else
		{
			// delete downloaded songs
			this.songAdapter.setDownloadingIndex(-1);
			// The running download is cancelled only when one exists and belongs to this folder,
			// so downloads for other folders keep going.
			if (AppSettings.getInstance().pendingDownloadId > 0
					&& OfflineCache.getInstance(getActivity()).isDownloadingSongInPlaylist(String.valueOf(AppSettings.getInstance().pendingDownloadId), this.folderId))
			{
				AppUtils.cancelDownload(getActivity(), AppSettings.getInstance().pendingDownloadId);
			}
			// Queued songs of this folder are then removed from the cache.
			OfflineCache.getInstance(getActivity()).deletePendingCloudSongs(this.folderId);
		}

		// cache
		if (this.playlist != null)
		{
			// Genre stores the sync flag as the text true or false, and liked stores TotalSongs,
			// which loadOfflineData reads back when offline.
			this.playlist.Genre = sync + "";
			this.playlist.liked = this.playlist.TotalSongs;
			OfflineCache.getInstance(getActivity()).insertCloudPlaylistWithSyncStatus(this.playlist);
		}
	}

}
