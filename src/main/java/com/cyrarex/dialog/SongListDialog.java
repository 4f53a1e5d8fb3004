/*
 * Bottom-anchored list of the songs held by the PlayerService instance, scrolled to its current
 * index. Tapping a row goes through SongListItemClickListener, which marks the row as playing and
 * asks the owning activity to play that position. selectPosition lets other code move the playing
 * mark while the adapter exists. Clicks on the cancel button or the top area close the dialog.
 */
package com.cyrarex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.adapter.PlayingSongAdapter;
import com.cyrarex.service.PlayerService;

import vn.cyrarex.nhaccuatui.R;

public final class SongListDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Must be a BaseFragmentActivity, because SongListItemClickListener casts it to one.
     */
    Activity activity;
    PlayingSongAdapter songAdapter;
    private View topLayout;
    private ListView listView;
    private TextView titleView;
    private ImageView cancelButton;
    private ImageView downloadButton;

    public SongListDialog(Activity activity) {
        super(activity, R.style.ThemeDialogCustom);
        this.activity = activity;
    }

    public final void selectPosition(int position) {
        // songAdapter is created in onCreate, so calls made before the dialog is first shown do
        // nothing.
        if (songAdapter != null) {
            songAdapter.setPlayingIndex(position);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Every id except download dismisses the dialog, which covers the cancel button and
            // the top layout.
            default:
                dismiss();
                break;

            // Matched so that a download click does not fall into the dismissing default.
            case R.id.dialog_listsong_bnt_download:
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, as window features require.
        requestWindowFeature(1);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_listsong);
        setCancelable(true);
        topLayout = findViewById(R.id.ui_popup_list_top);
        listView = (ListView) findViewById(R.id.dialog_listsong_listview);
        titleView = (TextView) findViewById(R.id.dialog_listsong_title);
        cancelButton = (ImageView) findViewById(R.id.dialog_listsong_bnt_cancel);
        downloadButton = (ImageView) findViewById(R.id.dialog_listsong_bnt_download);
        songAdapter = new PlayingSongAdapter(activity);
        // The adapter gets PlayerService's songList as it is at creation. setSelection then
        // scrolls to currentIndex.
        songAdapter.setSongs(PlayerService.getInstance().songList);
        listView.setAdapter(songAdapter);
        listView.setSelection(PlayerService.getInstance().currentIndex);
        listView.setOnItemClickListener(new SongListItemClickListener(this));
        downloadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        titleView.setText(activity.getResources().getString(R.string.dangnghe));
    }


}
