/*
 * Shows related playlists in a list view. Callers append batches with addPlaylists, which redraws
 * the list. getView binds singer, title and cover image into a cached PlaylistViewHolder5 for each
 * row, and getItem returns the same object as getPlaylist.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.model.PlaylistObject;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class PlaylistAdapter4 extends BaseAdapter implements ListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created by the first addPlaylists call; until then getCount is 0 and getPlaylist returns
     * null.
     */
    private ArrayList<PlaylistObject> playlists;

    public PlaylistAdapter4(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public PlaylistObject getPlaylist(int position) {
        return playlists != null ? playlists.get(position) : null;
    }

    /**
     * Appends rather than replaces, so repeated calls grow the list; notifyDataSetChanged then
     * makes the view ask for the new count and rows.
     */
    public void addPlaylists(ArrayList<PlaylistObject> list) {
        if (playlists == null) {
            playlists = new ArrayList<PlaylistObject>();
        }
        playlists.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playlists != null ? playlists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPlaylist(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaylistViewHolder5 viewHolder;
        if (convertView == null) {
            // Inflated once per row view; later calls reuse the convertView and read the holder
            // from its tag.
            convertView = inflater.inflate(R.layout.playlist_related_item, parent, false);
            viewHolder = new PlaylistViewHolder5();
            viewHolder.singerView = (TextView) convertView.findViewById(R.id.album_detail_activity_lienqu_item_nameSinger);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.album_detail_activity_lienqu_item_titleAlbum);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.album_detail_activity_lienqu_item_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlaylistViewHolder5) convertView.getTag();
        }

        // A null entry skips binding, so the row keeps whatever its views already held.
        PlaylistObject playlist = playlists.get(position);
        if (playlist != null) {
            viewHolder.singerView.setText(playlist.singerName);
            viewHolder.titleView.setText(playlist.playlistTitle);
            // load image
            Glide.with(context).load(playlist.playlistImage).placeholder(R.drawable.default_playlist_small)
                    .into(viewHolder.imageView);
        }
        return convertView;
    }
}
