/*
 * Shows a dialog listing the offline playlists so that every local track by one artist can be
 * added to a chosen playlist. onCreate inflates the layout and wires the cancel button to dismiss.
 * It then queries the device media store for that artist's tracks, sorted by title, into the
 * package-visible songs list, and loads the cached downloaded playlists into the adapter. A
 * PlaylistItemClickListener reads songs and adapter and writes playlistId when a row is tapped, so
 * onCreate must have run before any tap.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.adapter.PlaylistAdapter;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;

import java.util.ArrayList;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class AddToPlaylistDialog extends Dialog implements View.OnClickListener {

    private PlaylistDialogListener listener;
    /**
     * Matched against the media store ARTIST_ID column in onCreate; the constructor replaces the
     * empty default.
     */
    private String                 artistId = "";
    /**
     * The column order fixes the cursor indices read in onCreate: 0 is the file path, 1 the id, 2
     * the title and 4 the artist.
     */
    private String[]               projection =
            new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID,
                         MediaStore.Audio.Media.TITLE, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST};

    private Button   cancelButton;
    private ListView listView;
    private TextView titleText;
    /**
     * Written by PlaylistItemClickListener with the tapped row's playlist id, which is why it is
     * package-visible.
     */
    String           playlistId = "";
    PlaylistAdapter  adapter;
    /**
     * Built once in onCreate from the media store query and read by PlaylistItemClickListener.
     */
    ArrayList<SongObject> songs;

    public AddToPlaylistDialog(Context context, String artistId) {
        super(context, R.style.ThemeDialogCustom);
        this.artistId = artistId;
    }

    /**
     * Sets the dialog listener.
     */
    public final void setListener(PlaylistDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Only the cancel button registers this listener, so any click here just closes the
        // dialog.
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("onCreate");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_album_thiet_bi_add_to_playlist);

        titleText  = (TextView) findViewById(R.id.dialog_album_thiet_bi_add_playlist_tv_title);
        cancelButton = (Button) findViewById(R.id.dialog_album_thiet_bi_add_playlist_bnt_cancel);
        listView   = (ListView) findViewById(R.id.dialog_album_thiet_bi_add_playlist_listview);
        adapter    = new PlaylistAdapter(getContext());
        listView.setAdapter(adapter);

        cancelButton.setOnClickListener(this);
        // The listener keeps this dialog so that it can reach songs, adapter and playlistId.
        listView.setOnItemClickListener(new PlaylistItemClickListener(this));

        try {
            String[] queryArgs = new String[]{artistId};
            final String sortOrder = MediaStore.Audio.Media.TITLE;
            // The artist id is bound to the ? placeholder rather than joined into the selection
            // string.
            Cursor c = getContext().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Audio.Media.ARTIST_ID + "=?", queryArgs, sortOrder);
            songs = new ArrayList<SongObject>();
            // A null cursor or an empty result leaves songs empty, so a later tap adds nothing.
            if (c != null && c.moveToFirst()) {
                do {
                    SongObject hi = new SongObject();
                    hi.streamURL  = c.getString(0);
                    hi.songId     = c.getString(1);
                    // The media store id doubles as the song key.
                    hi.songKey    = hi.songId;
                    hi.songTitle  = c.getString(2);
                    hi.singerName = c.getString(4);
                    hi.Status  = 2;
                    hi.ObjType = "SONG";

                    songs.add(hi);
                } while (c.moveToNext());
            }
            if (c != null) {
                c.close();
            }

            // The cast expects the cache to return an ArrayList.
            ArrayList<PlaylistObject> datas =(ArrayList<PlaylistObject>) OfflineCache.getInstance(getContext()).getDownloadedPlaylists();
            // With no offline playlists, the title switches to the
            // R.string.banchuacoplaylistoffline text; the adapter still receives the null or empty
            // list.
            if (datas == null || datas.size() == 0) {
                titleText.setText(getContext().getResources().getString(R.string.banchuacoplaylistoffline));
            }
            adapter.setPlaylists(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
