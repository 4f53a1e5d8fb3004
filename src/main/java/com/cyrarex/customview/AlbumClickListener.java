package com.cyrarex.customview;

import android.content.Context;
import android.view.View;

import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.AppUtils;

/**
 * Opens the detail screen of one album of the home album widget.
 */
final class AlbumClickListener implements View.OnClickListener {

    private Context context;
    private PlaylistObject album;

    AlbumClickListener(Context context, PlaylistObject album) {
        this.context = context;
        this.album = album;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openPlaylistDetail(context, album);
    }
}
