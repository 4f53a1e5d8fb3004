/*
 * Backs the list of songs in one cloud playlist. Each row plays from its position when clicked,
 * and its button records selectedPosition and opens the one shared ActionMenu, whose add and
 * delete actions CloudSongMenuListener handles. The row's download icons depend on the syncing
 * flag, on downloadingIndex and on whether the song's file exists at its download path.
 * setDownloadingIndex, setPlaylist and setSyncing refresh the list themselves, but setSongs and
 * clearSongs do not.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrarex.customui.ActionMenu;
import com.cyrarex.customui.ActionMenuItem;
import com.cyrarex.customui.CustomLoadingCircle;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

/**
 * Cloud Single Playlist Adapter
 *
 *
 */
public final class CloudSongAdapter extends BaseAdapter implements ListAdapter {

    private LayoutInflater inflater = null;

    /**
     * The package-private fields are read and written directly by the listener classes in this
     * package.
     */
    Context context;
    PlaylistObject playlist;
    ArrayList<SongObject> songs;
    String playlistKey = "";
    /**
     * One menu serves every row; the song it acts on is decided by selectedPosition when an action
     * is chosen.
     */
    ActionMenu menu;
    // Position of the last selected item
    int selectedPosition = 0;
    private ActionMenuItem addItem;
    private ActionMenuItem deleteItem;
    // Index that is downloading
    private int downloadingIndex = -1;
    // True while the folder is being downloaded
    private Boolean syncing = false;

    public CloudSongAdapter(Context context, String key) {
        this.context = context;
        this.playlistKey = key;

        inflater = LayoutInflater.from(context);

        menu = new ActionMenu(context, 0);
        // Action ids 7 (add) and 6 (delete) are handled by CloudSongMenuListener
        addItem = new ActionMenuItem(7, null, context
                .getResources().getDrawable(R.drawable.icon_add));
        deleteItem = new ActionMenuItem(6, null, context
                .getResources().getDrawable(R.drawable.icon_delete));

        // Both items and the listener are attached once here and then shared by all rows.
        menu.addItem(addItem);
        menu.addItem(deleteItem);

        menu.setActionListener(new CloudSongMenuListener(this));
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public final ArrayList<SongObject> getSongs() {
        return songs;
    }

    /**
     * Set index when downloading
     *
     * @param position Downloading index
     */
    public final void setDownloadingIndex(int position) {
        Logger.log("updateDownloadingIndex");
        // The initial value -1 matches no row, since positions start at 0; the index only matters
        // while syncing is true.
        downloadingIndex = position;
        notifyDataSetChanged();
    }

    /**
     * Set folder object
     *
     * @param folder Folder with new information
     */
    public final void setPlaylist(PlaylistObject folder) {
        this.playlist = folder;
        notifyDataSetChanged();
    }

    /**
     * Set new list of song
     */
    public final void setSongs(ArrayList<SongObject> list) {
        // The list is created once and then refilled, so the caller's list is copied in and later
        // changes to it don't reach the adapter; nothing is refreshed, so callers call
        // notifyDataSetChanged.
        if (songs == null) {
            songs = new ArrayList<SongObject>();
        }

        songs.clear();
        songs.addAll(list);
    }

    /**
     * Set status when downloading folder
     */
    public final void setSyncing(boolean status) {
        syncing = status;
        notifyDataSetChanged();
    }

    /**
     * Clear all song
     */
    public final void clearSongs() {
        // Leaves the display unchanged until notifyDataSetChanged is called.
        if (songs != null) {
            songs.clear();
        }
    }

    @Override
    public final int getCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public final Object getItem(int index) {
        // Assumes songs is set; ListView asks only for positions below getCount, which is 0 while
        // songs is null.
        return songs.get(index);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView,
                              ViewGroup parent) {
        CloudSongViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloud_song_fragment_item,
                    parent, false);

            holder = new CloudSongViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.cloud_baihat_fragment_tv_title);
            holder.singerView = (TextView) convertView
                    .findViewById(R.id.cloud_baihat_fragment_tv_singer);
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.cloud_baihat_fragment_container);
            holder.syncIcon = (RelativeLayout) convertView
                    .findViewById(R.id.cloud_baihat_fragment_relative_icon_sync);
            holder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.cloud_baihat_fragment_bnt_delete);
            holder.statusView = (ImageView) convertView
                    .findViewById(R.id.cloud_baihat_fragment_status);
            holder.loadingView = (CustomLoadingCircle) convertView
                    .findViewById(R.id.cloud_baihat_fragment_loading);

            convertView.setTag(holder);
        } else {
            holder = (CloudSongViewHolder) convertView.getTag();
        }

        SongObject songObject = songs.get(position);
        holder.titleView.setText(songObject.songTitle);
        holder.singerView.setText(songObject.singerName);
        // Both listeners are rebuilt on each bind with this position, because a recycled row may
        // now show a different song.
        holder.container.setOnClickListener(new CloudSongClickListener(this,
                position));

        holder.deleteButton.setOnClickListener(new CloudSongMenuClickListener(
                this, position));

        // A row has three states: a spinner while syncing on the row being downloaded, the
        // finished icon when its file exists, and otherwise all hidden. For example, with syncing
        // on and downloadingIndex 2, row 2 spins, row 0 with its file shows the icon and row 1
        // without it shows nothing.
        if (syncing) {
            if (downloadingIndex == position) {
                holder.syncIcon.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the status icon's space while the spinner shows.
                holder.statusView.setVisibility(View.INVISIBLE);
            } else {
                // If the path lookup throws, the trace is printed and the row keeps the
                // visibilities from its previous binding.
                try {
                    if (AppUtils.fileExists(AppUtils.getDownloadPath(context,
                            songObject.Linkdown))) {
                        holder.syncIcon.setVisibility(View.VISIBLE);
                        holder.loadingView.setVisibility(View.GONE);
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView
                                .setImageResource(R.drawable.icon_download_finish);
                    } else {
                        holder.syncIcon.setVisibility(View.GONE);
                        holder.loadingView.setVisibility(View.GONE);
                        holder.statusView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // When not syncing, downloadingIndex is ignored and only the file check decides.
            try {

                if (AppUtils.fileExists(AppUtils.getDownloadPath(context,
                        songObject.Linkdown))) {
                    holder.syncIcon.setVisibility(View.VISIBLE);
                    holder.loadingView.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView
                            .setImageResource(R.drawable.icon_download_finish);
                } else {
                    holder.syncIcon.setVisibility(View.GONE);
                    holder.loadingView.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

}
