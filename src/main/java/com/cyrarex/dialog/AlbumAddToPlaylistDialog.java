/*
 * Lets the user copy every audio track of one device album into an offline playlist. onCreate
 * queries the MediaStore for tracks whose album id matches the constructor argument, turns each
 * row into a SongObject kept in songs, and fills the list with the playlists OfflineCache reports
 * as downloaded. Tapping a playlist walks songs, inserts each track that playlist does not already
 * hold, shows a toast and closes the dialog. songs is filled before onCreate returns, so it is
 * ready before any row can be tapped.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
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

public final class AlbumAddToPlaylistDialog extends Dialog implements View.OnClickListener {

    private PlaylistDialogListener listener;
    /**
     * Album id used as the single ?-argument of the MediaStore query.
     */
    private String albumId = "";

    public AlbumAddToPlaylistDialog(Context context, String albumId) {
        super(context, R.style.ThemeDialogCustom);
        this.albumId = albumId;
    }

    public final void setListener(PlaylistDialogListener listener) {
        this.listener = listener;
    }

    private View closeLayout;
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
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_album_thiet_bi_add_to_playlist);
        closeLayout = findViewById(R.id.close_layout);
        titleText = (TextView) findViewById(R.id.dialog_album_thiet_bi_add_playlist_tv_title);
        cancelButton = (Button) findViewById(R.id.dialog_album_thiet_bi_add_playlist_bnt_cancel);
        listView = (ListView) findViewById(R.id.dialog_album_thiet_bi_add_playlist_listview);
        closeLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        adapter = new PlaylistAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				selectedPlaylistId = adapter.getPlaylistId(arg2);
				// A track already in the chosen playlist is skipped, so picking the same playlist
				// again later adds nothing new. The toast is shown even when nothing was inserted,
				// including for an empty album.
				for (int i = 0; i < songs.size(); i++) {
					SongObject song = songs.get(i);
					boolean result = OfflineCache.getInstance(getContext()).existedSongInPlaylist(song.songId, selectedPlaylistId);
					if (!result) {
						song.PlaylistID = selectedPlaylistId;
						OfflineCache.getInstance(getContext()).insertSong(song, song.streamURL);
					}
				}
				AppUtils.showToast(getContext(), getContext().getResources().getString(R.string.datheplaylistthanhcong));
				dismiss();
			}
        	
        });
        //get the songs from this album
        String[] args = {albumId};
        // Selects rows whose ALBUM_ID equals albumId, ordered by title; the column indexes read
        // below follow the order of songProjection.
        Cursor songCursor = getContext().getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
    			songProjection, MediaStore.Audio.Media.ALBUM_ID+ "=?", args, MediaStore.Audio.Media.TITLE);
    	
        songs = new ArrayList<SongObject>();
        if(songCursor!=null){
        	if(songCursor.moveToFirst()){
        		do{
        			SongObject song = new SongObject();
                    song.songTitle = songCursor.getString(2);
                    // The file path serves as the stream URL, and the media _ID fills both songId
                    // and songKey.
                    song.streamURL = songCursor.getString(0);
                    song.singerName = songCursor.getString(4);
                    song.songId = songCursor.getString(1);
                    song.songKey = songCursor.getString(1);
                    song.Status = 2;
                    song.ObjType = "SONG";
                    songs.add(song);
        		}while(songCursor.moveToNext());
        	}
        	// A null cursor leaves songs empty, so a later tap inserts nothing.
        	songCursor.close();
        }
        //get playlist
        ArrayList<PlaylistObject> playlists = (ArrayList<PlaylistObject>) OfflineCache.getInstance(getContext()).getDownloadedPlaylists();
        // With no downloaded playlists the title shows a notice instead; the list is still handed
        // to the adapter.
        if(playlists == null || playlists.size() == 0){
        	titleText.setText(getContext().getResources().getString(R.string.banchuacoplaylistoffline));
        }
        adapter.setPlaylists(playlists);
    }
    
    /**
     * Every clicked view, whichever id it has, dismisses the dialog.
     */
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close_layout:
				dismiss();
				break;
			case R.id.dialog_album_thiet_bi_add_playlist_bnt_cancel:
				dismiss();
				break;
			default:
				dismiss();
				break;
		}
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
