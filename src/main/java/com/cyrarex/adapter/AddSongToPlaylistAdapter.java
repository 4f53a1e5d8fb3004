/*
 * Drives a checklist of songs that the user can add to a playlist. checkedStates holds one flag
 * per song, and selectedCount holds the number of checked rows. setSongs must run first so that
 * the flags are sized, and selectAll changes all of them at once. addSongToPlaylist reads the
 * count to choose a toast, a confirm dialog or a background insert. The context is cast to
 * AddSongToPlaylistActivity, for its fragment manager and for reporting counts, so it must be that
 * activity.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrarex.dialog.ProgressDialogFragment;
import com.cyrarex.dialog.SimpleConfirmDialog;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.AddSongToPlaylistActivity;
import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

/**
 * Adapter for AddSongToPlaylistActivity
 *
 *
 */
public final class AddSongToPlaylistAdapter extends BaseAdapter implements ListAdapter {
    private LayoutInflater inflater = null;

    Context context;
    ArrayList<SongObject> songs;
    /**
     * Parallel to songs by index and rebuilt with every entry 0 on each setSongs call; getView
     * treats any non-zero value as checked.
     */
    int[] checkedStates;
    /**
     * Decides the branch in addSongToPlaylist: 0 shows a toast, 1 to 500 shows the progress dialog
     * and starts the insert thread, and above 500 (for example 501) shows only the confirm dialog.
     */
    int selectedCount = 0;

    public AddSongToPlaylistAdapter(Context context) {
        this.context = context;

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
    }

    /**
     * add song to playlist
     */
    public final void addSongToPlaylist() {
        try {
            Logger.log("addSongToPlaylist");

            // Before setSongs there are no flags, so the call does nothing, not even the toast.
            if (checkedStates == null) {
                return;
            }

            if (selectedCount == 0) {
                AppUtils.showToast(context, context.getString(R.string.add_a_song));
            } else {
                if (selectedCount > 500) {
                    // On this branch no insert thread is started; the dialog only gets a
                    // NoOpDialogListener callback.
                    SimpleConfirmDialog dialog = new SimpleConfirmDialog(context, context.getResources().getString(R.string.add_offline_playlist));
                    dialog.show();
                    dialog.setCallback(new NoOpDialogListener(this));
                } else {
                    // The progress dialog is requested before SongInsertThread starts, and the
                    // thread is given this adapter.
                    FragmentManager fm = ((AddSongToPlaylistActivity) context).getSupportFragmentManager();
                    ProgressDialogFragment progressDialog = new ProgressDialogFragment();
                    progressDialog.show(fm, "fragment_loading_dialog");
                    SongInsertThread insertThread = new SongInsertThread(this);
                    insertThread.start();
                }
            }
        } catch (Exception e) {
            // Any exception, including a ClassCastException when the context is not
            // AddSongToPlaylistActivity, is printed and swallowed, so the caller sees no error.
            e.printStackTrace();
        }
    }

    /**
     * select all method
     *
     * @param index select none if index = 0, otherwise select all
     */
    public final void selectAll(int index) {
        if (songs == null) {
            return;
        }
        // Every flag is set to index itself, so selectAll(1) marks all rows 1 and selectAll(0)
        // clears them. checkedStates must already have been sized by setSongs for this list.
        for (int i = 0; i < songs.size(); i++) {
            checkedStates[i] = index;
        }
        notifyDataSetChanged();
        // The count is all or nothing, so 12 songs give 12 or 0, and it is then passed to the
        // activity's setFragmentIndex.
        if (index == 0) {
            selectedCount = 0;
        } else {
            selectedCount = songs.size();
        }
        ((AddSongToPlaylistActivity) context).setFragmentIndex(selectedCount);
    }

    /**
     * Set song array
     *
     * @param songs Song array to set
     */
    public final void setSongs(ArrayList<SongObject> songs) {
        // A null list is ignored, keeping the previous songs and flags.
        if (songs == null) {
            return;
        }

        this.songs = songs;
        // A fresh array sized to the new list means every row starts unchecked.
        checkedStates = new int[songs.size()];
        for (int i = 0; i < songs.size(); i++) {
            checkedStates[i] = 0;
        }
    }

    @Override
    public final int getCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public final Object getItem(int index) {
        return songs == null ? null : songs.get(index);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        SearchItemViewHolder holder;

        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_download_song_item, parent, false);
            holder = new SearchItemViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.dialog_download_song_linear_content_all);
            holder.titleView = (TextView) convertView.findViewById(R.id.dialog_download_song_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.dialog_download_song_singer);
            holder.imageView = (ImageView) convertView.findViewById(R.id.dialog_download_song_imgcheck);

            convertView.setTag(holder);
        } else {
            holder = (SearchItemViewHolder) convertView.getTag();
        }

        SongObject songObject = songs.get(position);
        holder.titleView.setText(songObject.songTitle);
        holder.subtitleView.setText(songObject.singerName);
        // index is rewritten on each bind, so the click listener built below, which receives this
        // holder, sees the row's current position rather than the one it was first inflated for.
        holder.index = position;

        // The colour is reset on every bind so that a recycled row never keeps a colour from
        // earlier use.
        holder.titleView.setTextColor(context.getResources().getColor(R.color.color_title_song));
        if (checkedStates[position] == 0) {
            holder.imageView.setImageResource(R.drawable.checkbox_unselected);
        } else {
            holder.imageView.setImageResource(R.drawable.checkbox_selected);
        }

        holder.container.setOnClickListener(new PlaylistSelectClickListener(this, holder));

        return convertView;
    }

}
