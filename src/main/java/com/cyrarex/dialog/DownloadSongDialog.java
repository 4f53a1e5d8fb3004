/*
 * Shows a checklist of songs and hands the chosen ones to a DownloadSelectionListener. The
 * SelectableSongAdapter reports each change of its selection array back through
 * SelectionChangeListener, and that callback recounts selected entries to enable or grey out the
 * download button and to sync the select-all checkbox. The select-all row flips every entry at
 * once, and the download button passes the adapter's current array to the listener before closing.
 * Without a song list the dialog dismisses itself in onCreate.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyrarex.adapter.SelectableSongAdapter;
import com.cyrarex.model.SongObject;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class DownloadSongDialog extends Dialog implements View.OnClickListener {

    private DownloadSelectionListener selectionListener;
    private ArrayList<SongObject> songs;

    public DownloadSongDialog(Context context, ArrayList<SongObject> songsIn) {
        super(context, R.style.ThemeDialogCustom);
        songs = songsIn;
    }

    /**
     * Set up the {@link DownloadSelectionListener} that receives the selection
     * when the download button is pressed.
     * 
     * @param listener the listener to inform
     */
    public final void setDownloadListener(DownloadSelectionListener listener) {
        selectionListener = listener;
    }

    private View closeLayout;
    private LinearLayout selectAllLayout;
    ImageView selectAllImage;
    Button downloadButton;
    private Button cancelButton;
    private ListView songListView;
    private SelectableSongAdapter songAdapter;
    /**
     * Starts true, so the first tap on the select-all row clears every entry.
     */
    Boolean allSelected = true;
    /**
     * Number of entries equal to 1 in the latest array the adapter reported.
     */
    int selectedCount = 0;
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_song);
        closeLayout = findViewById(R.id.close_layout);
        selectAllImage = (ImageView) findViewById(R.id.dialog_download_song_img_check);
        selectAllLayout = (LinearLayout) findViewById(R.id.dialog_download_song_linear_top_check);
        songListView = (ListView) findViewById(R.id.dialog_download_song_listview);
        
        closeLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
        	
        });
        
        if(songs != null){
        	songAdapter = new SelectableSongAdapter(this.getContext(), new SelectionChangeListener(){
				@Override
				public void onSelectionChanged(int[] items) {
					if(items == null)
						return;
					// Recounted from zero on every callback, so the count reflects only the latest
					// array.
					selectedCount = 0;
					// 1 marks a selected song
					for(int i=0; i< items.length; i++){
						if(items[i] == 1){
							selectedCount++;
						}
					}
					// Example: items {1,0,1} gives a count of 2, enabling download while the
					// select-all box shows unchecked.
					if(selectedCount > 0){
						downloadButton.setEnabled(true);
						downloadButton.setBackgroundResource(R.drawable.bt_button);
					}else{
						downloadButton.setEnabled(false);
						downloadButton.setBackgroundColor(Color.GRAY);
					}
					// An empty array gives 0 == 0, so the select-all box shows checked while
					// download stays disabled.
					if(selectedCount == items.length){
						allSelected = true;
						selectAllImage.setImageResource(R.drawable.checkbox_selected);
					}else{
						allSelected = false;
						selectAllImage.setImageResource(R.drawable.checkbox_unselected);
					}
				}
	    		
	    	});
	        songAdapter.setSongs(songs);
	        songListView.setAdapter(songAdapter);
	        selectAllLayout.setOnClickListener(this);
	        songListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
				}
	        });
	        // The download and cancel buttons are only looked up and wired when songs is non-null.
	        downloadButton = (Button) findViewById(R.id.dialog_download_song_bnt_down);
	        downloadButton.setOnClickListener(this);
	        cancelButton = (Button) findViewById(R.id.dialog_download_song_bnt_cancel);
	        cancelButton.setOnClickListener(this);
        }else{
        	// Closing here leaves the buttons and the select-all row unbound, so none of the
        	// onClick cases can be reached.
        	dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_download_song_bnt_cancel:
                dismiss();
                break;
            case R.id.dialog_download_song_bnt_down:
            	// Sends the adapter's array as it stands, with 1 for each chosen song;
            	// setDownloadListener must have been called before this button is pressed.
            	selectionListener.onSelectionConfirmed(songAdapter.getSelection());
                dismiss();
                break;
            case R.id.dialog_download_song_linear_top_check:
            	allSelected = !allSelected;
            	if(allSelected){
            		// Marks every entry 1 and enables download; the else branch marks every entry
            		// 0 and disables it.
            		songAdapter.setAllSelection(1);
            		selectAllImage.setImageResource(R.drawable.checkbox_selected);
            		downloadButton.setEnabled(true);
            		downloadButton.setBackgroundResource(R.drawable.bt_button);
            	}else{
            		songAdapter.setAllSelection(0);
            		selectAllImage.setImageResource(R.drawable.checkbox_unselected);
            		downloadButton.setEnabled(false);
            		downloadButton.setBackgroundColor(Color.GRAY);
            	}
            	break;
        }
    }
    
    
}
