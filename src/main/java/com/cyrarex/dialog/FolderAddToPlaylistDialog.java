/*
 * Copies every audio track stored under one folder path, subfolders included, into a chosen
 * offline playlist. onCreate widens the window, queries the MediaStore with a path prefix match,
 * builds one SongObject per row into songs, and lists the playlists OfflineCache reports as
 * downloaded. Tapping a playlist inserts each collected track the playlist does not already hold,
 * shows a toast and closes the dialog. Any click routed to onClick also closes it.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.adapter.PlaylistAdapter;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class FolderAddToPlaylistDialog extends Dialog implements View.OnClickListener {

    private PlaylistDialogListener listener;
    private String folderPath = "";

    public FolderAddToPlaylistDialog(Context context, String folderPath) {
        super(context, R.style.ThemeDialogCustom);
        this.folderPath = folderPath;
    }

    public final void setListener(PlaylistDialogListener listener) {
        this.listener = listener;
    }

    private TextView titleText;
    private Button cancelButton;
    private ListView listView;
	PlaylistAdapter adapter;
	/**
	 * Id of the tapped playlist, written onto each song inserted for that tap.
	 */
	String selectedPlaylistId = "";
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_album_thiet_bi_add_to_playlist);
        // Makes the dialog span the screen width while its height follows the content; FILL_PARENT
        // is the older name of MATCH_PARENT.
        getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleText = (TextView) findViewById(R.id.dialog_album_thiet_bi_add_playlist_tv_title);
        cancelButton = (Button) findViewById(R.id.dialog_album_thiet_bi_add_playlist_bnt_cancel);
        cancelButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.dialog_album_thiet_bi_add_playlist_listview);
        adapter = new PlaylistAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				selectedPlaylistId = adapter.getPlaylistId(arg2);
				// A track already in the chosen playlist is skipped, so picking the same playlist
				// again later adds nothing new; the toast is shown even when nothing was inserted.
				for (int i = 0; i < songs.size(); i++) {
					SongObject song = songs.get(i);
					boolean result = OfflineCache.getInstance(getContext()).existedSongInPlaylist(song.songId, selectedPlaylistId);
					if (!result) {
						song.PlaylistID = selectedPlaylistId;
						OfflineCache.getInstance(getContext()).insertSong(song, song.streamURL);
					}
				}
				AppUtils.showToast(getContext(), getContext().getResources().getString(R.string.dathemfolderthanhcong));
				dismiss();
			}
        	
        });
        //get the songs from this folder
        String selection = MediaStore.Audio.Media.DATA+" like ?";
        // LIKE with a trailing % matches any path that starts with folderPath, subfolders
        // included. A separator is added, so "/sdcard/Music" does not match "/sdcard/Music2/a.mp3".
        // A % or _ inside the path acts as a wildcard.
        String[] args = {(folderPath.endsWith("/") ? folderPath : folderPath + "/")+"%"};
        // Column indexes read below follow the order of songProjection: 0 path, 1 id, 2 title, 4
        // artist; results are ordered by title.
        Cursor songCursor = getContext().getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
    			songProjection, selection, args, MediaStore.Audio.Media.TITLE);
    	
        songs = new ArrayList<SongObject>();
        // A null cursor or one with no rows leaves songs empty, so a later tap inserts nothing.
        if(songCursor!=null && songCursor.moveToFirst()){
        	do{
        		SongObject song = new SongObject();
                song.songTitle = songCursor.getString(2);
                song.streamURL = songCursor.getString(0);
                song.singerName = songCursor.getString(4);
                song.songId = songCursor.getString(1);
                song.songKey = songCursor.getString(1);
                song.Status = 2;
                song.ObjType = "SONG";
                songs.add(song);
        	}while(songCursor.moveToNext());
        }
        // The null check is separate because a cursor with no rows must still be closed.
        if(songCursor!=null){
        	songCursor.close();
        }
        //get playlist
        ArrayList<PlaylistObject> playlists = (ArrayList<PlaylistObject>) OfflineCache.getInstance(getContext()).getDownloadedPlaylists();
        // With no downloaded playlists the title is replaced by a notice; the adapter still
        // receives the list as is.
        if(playlists == null || playlists.size() == 0){
        	titleText.setText(getContext().getResources().getString(R.string.banchuacoplaylistoffline));
        }
        adapter.setPlaylists(playlists);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_album_thiet_bi_add_playlist_bnt_cancel:
                dismiss();
                break;
        }
        // Runs after the switch for every id, so any click dismisses.
        dismiss();
    }
    
    ArrayList<SongObject> songs;
    private String[] songProjection = {
		MediaStore.Audio.Media.DATA,//0
		MediaStore.Audio.AudioColumns._ID,//1
		MediaStore.Audio.AudioColumns.TITLE,//2
		MediaStore.Audio.AudioColumns.DISPLAY_NAME,//3
		MediaStore.Audio.AudioColumns.ARTIST,//4
    };
}
