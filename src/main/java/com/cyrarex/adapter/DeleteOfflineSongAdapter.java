/*
 * Backs a checklist of downloaded songs for deletion. checkedStates holds 0 or 1 per song, toggled
 * by DeleteOfflineSongCheckListener or set by selectAll, and selectedCount is kept beside it and
 * reported to DeleteOfflineSongActivity. deleteSelected removes checked songs from disk and from
 * the list, skipping any song the activity reports as playing. Selection needs the context to be
 * DeleteOfflineSongActivity, and deletion needs it to be BaseFragmentActivity.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.DeleteOfflineSongActivity;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

/**
 * Adapter for a list of DeleteOfflineSongActivity
 *
 */
public final class DeleteOfflineSongAdapter extends BaseAdapter implements ListAdapter {

    /**
     * Parallel to checkedStates by index.
     */
    ArrayList<SongObject> songs;
    int[] checkedStates;

    private LayoutInflater inflater = null;
    // Current selected list name
    private String listName = "";
    // Number of checked items
    int selectedCount = 0;

    Context context;

    public DeleteOfflineSongAdapter(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        this.context = context;
    }

    /**
     * Delete checked items
     */
    public final void deleteSelected() {
        if (songs == null || songs.size() <= 0 || checkedStates == null) {
            return;
        }

        // Walks from the end so that removing index i never shifts the earlier indices still to
        // visit. For example, with 5 songs and rows 1 and 3 checked, row 3 is removed first and
        // row 1 is still at index 1.
        for (int i = songs.size() - 1; i >= 0; i--) {
            // Only the value 1 counts as checked here.
            if (i < checkedStates.length && checkedStates[i] == 1 && i < songs.size()) {
                SongObject songObject = songs.get(i);
                if (!((BaseFragmentActivity) context).isSongPlaying(songObject.songId)) {
                    // listName, set through setListName, is passed along with the song.
                    AppUtils.deleteDownloadedSong(context, songObject, listName);
                    if (songs.size() > i) {
                        songs.remove(i);
                    }
                    ((BaseFragmentActivity) context).onSongDeleted(songObject.songId);
                    notifyDataSetChanged();
                } else {
                    // One toast is shown for each checked song that is playing, and that song
                    // stays in the list.
                    AppUtils.showToast(context, context.getResources().getString(R.string.khongthexoabaihatdangplay));
                }
            }
        }
    }

    /**
     * select all method
     *
     * @param value select none if value = 0, otherwise select all
     */
    public final void selectAll(int value) {
        // Requires setSongs to have run; every flag becomes value, and the count becomes either
        // all songs or 0.
        for (int i = 0; i < songs.size(); i++) {
            checkedStates[i] = value;
        }
        if (value == 0) {
            selectedCount = 0;
        } else {
            selectedCount = songs.size();
        }
        ((DeleteOfflineSongActivity) context).updateSelectedCount(selectedCount);
        notifyDataSetChanged();
    }

    /**
     * set list name used when deleting songs
     */
    public final void setListName(String name) {
        // Used by deleteSelected; starts as "".
        this.listName = name;
    }

    /**
     * set songs and initiate checkedStates
     */
    public final void setSongs(ArrayList<SongObject> songs) {
        // A null list is ignored, keeping the previous songs and flags; a new list starts with
        // every row unchecked.
        if (songs != null) {
            this.songs = songs;
            checkedStates = new int[songs.size()];
            for (int i = 0; i < songs.size(); i++) {
                checkedStates[i] = 0;
            }
        }
    }

    @Override
    public final int getCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public final Object getItem(int index) {
        return songs.get(index);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DeleteOfflineSongViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_download_song_item, parent, false);

            holder = new DeleteOfflineSongViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.dialog_download_song_linear_content_all);
            holder.titleView = (TextView) convertView.findViewById(R.id.dialog_download_song_title);
            holder.singerView = (TextView) convertView.findViewById(R.id.dialog_download_song_singer);
            holder.checkView = (ImageView) convertView.findViewById(R.id.dialog_download_song_imgcheck);

            convertView.setTag(holder);
        } else {
            holder = (DeleteOfflineSongViewHolder) convertView.getTag();
        }

        // An out-of-range position or missing list returns the view with whatever the recycled row
        // last showed.
        if (songs != null && position < songs.size()) {
            SongObject songObject = songs.get(position);
            holder.titleView.setText(songObject.songTitle);
            holder.singerView.setText(songObject.singerName);
            // Rewritten on each bind so that the check listener, which holds this holder, toggles
            // the row it now shows.
            holder.position = position;

            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_title_song));
            if (checkedStates[position] == 0) {
                holder.checkView.setImageResource(R.drawable.checkbox_unselected);
            } else {
                holder.checkView.setImageResource(R.drawable.checkbox_selected);
            }

            holder.container.setOnClickListener(new DeleteOfflineSongCheckListener(this, holder));
        }

        return convertView;
    }

}
