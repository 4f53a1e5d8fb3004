/*
 * Binds the player's song queue into a list view. The host passes the list with setSongList and
 * marks the playing song with setCurrentIndex, and getView redraws each row from those two values.
 * Rows show title and singer, an MV icon and a karaoke icon when the song has the matching video
 * key, and cover art only on the current row. Neither setter notifies the view, so the caller must
 * call notifyDataSetChanged after changing them.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class PlayerSongAdapter extends BaseAdapter implements ListAdapter {
    private Context context;
    /**
     * Pixel sizes from AppUtils.dpToPx for 30 and 60 dp, the room reserved for one or two trailing
     * icons.
     */
    private int marginSmall;
    private int marginLarge;
    private LayoutInflater inflater;
    private ArrayList<SongObject> songs;
    /**
     * Starts at 0, so the first row shows its cover until the host sets another index.
     */
    private int currentIndex = 0;

    public PlayerSongAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        marginSmall = AppUtils.dpToPx(30, context);
        marginLarge = AppUtils.dpToPx(60, context);
    }

    public void setCurrentIndex(int index) {
        Logger.log("setIndexSong " + index);
        currentIndex = index;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear on the next
     * redraw.
     */
    public void setSongList(ArrayList<SongObject> songList) {
        Logger.log("setSongList");
        songs = songList;
    }

    @Override
    public int getCount() {
        return songs != null ? songs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerSongViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.player_fragment_listsong_item, parent, false);
            viewHolder = new PlayerSongViewHolder();
            viewHolder.singerView = (TextView) convertView.findViewById(R.id.base_item_listsong_singer);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.base_item_listsong_title);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.base_item_listsong_img);
            viewHolder.iconsLayout = (LinearLayout) convertView.findViewById(R.id.layout_icons);
            viewHolder.mvImage = (ImageView) convertView.findViewById(R.id.mv_img);
            viewHolder.karaokeImage = (ImageView) convertView.findViewById(R.id.img_karaoke);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlayerSongViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so the row keeps whatever its views already held.
        SongObject song = songs.get(position);
        if (song != null) {
            viewHolder.titleView.setText(song.songTitle);
            viewHolder.singerView.setText(song.singerName);

            // Counts the icons shown so the title can give up the same room at its end.
            int numOfIcon = 0;
            if (!TextUtils.isEmpty(song.VideoKey)) {
                viewHolder.mvImage.setVisibility(View.VISIBLE);
                numOfIcon++;
            } else {
                viewHolder.mvImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(song.karaokeVideoKey)) {
                viewHolder.karaokeImage.setVisibility(View.VISIBLE);
                numOfIcon++;
            } else {
                viewHolder.karaokeImage.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.iconsLayout.getLayoutParams();
            // Each case sets both the title padding and the icon margin because rows are recycled;
            // skipping either would carry a previous song's layout over. With one icon, the title
            // gets marginSmall of right padding and the icon layout gets a left margin of minus
            // marginSmall, which pulls it back over that padding. Two icons use marginLarge the
            // same way. No icons resets both to 0.
            switch (numOfIcon) {
                case 1: {
                    viewHolder.titleView.setPadding(0, 0, marginSmall, 0);
                    layoutParams.setMargins(-marginSmall, 0, 0, 0);
                    viewHolder.iconsLayout.setLayoutParams(layoutParams);
                    break;
                }
                case 2: {
                    viewHolder.titleView.setPadding(0, 0, marginLarge, 0);
                    layoutParams.setMargins(-marginLarge, 0, 0, 0);
                    viewHolder.iconsLayout.setLayoutParams(layoutParams);
                    break;
                }
                default: {
                    viewHolder.titleView.setPadding(0, 0, 0, 0);
                    layoutParams.setMargins(0, 0, 0, 0);
                    viewHolder.iconsLayout.setLayoutParams(layoutParams);
                    break;
                }
            }

            // Only the current row shows artwork; the others hide the image view entirely so their
            // text takes its width.
            if (currentIndex == position) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                // load image
                Glide.with(context).load(song.image).placeholder(R.drawable.default_nhaccuatui).into(viewHolder.imageView);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
