package com.cyrarex.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.model.PlaylistObject;

import vn.cyrarex.nhaccuatui.R;

/**
 * Hot albums section of the home page: the albums three to a row, each a square cover over its
 * title and singer. Tapping one opens the album.
 */
public class HomeAlbumWidget extends LinearLayout {

    private static final int COLUMNS = 3;

    public HomeAlbumWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces what the widget showed with the given albums; a null entry leaves an empty cell.
     */
    public final void setAlbums(PlaylistObject[] albums) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < albums.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                // A short last row keeps the cells the width of the full rows.
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            int padding = (int) (4 * getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding, padding, padding);
            row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            PlaylistObject album = albums[i];
            if (album == null) {
                continue;
            }
            SquareImageView cover = new SquareImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.addView(createLine(album.playlistTitle));
            cell.addView(createLine(album.singerName));
            Glide.with(getContext()).load(album.playlistImage).placeholder(R.drawable.default_playlist).into(cover);
            cell.setOnClickListener(new AlbumClickListener(getContext(), album));
        }
    }

    private TextView createLine(String text) {
        TextView line = new TextView(getContext());
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setText(text);
        return line;
    }
}
