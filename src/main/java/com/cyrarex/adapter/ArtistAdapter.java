/*
 * Feeds a list view with artist rows. Callers fill the list through addArtist or empty it with
 * clear. Each row view is inflated once and its views are cached in an ArtistViewHolder tag, then
 * rebound on every getView. Binding sets the name, loads the avatar with Glide and attaches a
 * fresh ArtistClickListener, which opens the singer detail through the adapter's context.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.model.ArtistObject;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class ArtistAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Created by the first addArtist call; until then getCount reports 0.
     */
    private ArrayList<ArtistObject> artists;
    private LayoutInflater inflater;
    /**
     * Package-private so ArtistClickListener can read it when a row is tapped.
     */
    Context context;

    public ArtistAdapter(Context context) {
        this.context = context;
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
    }

    /**
     * Neither clear nor addArtist calls notifyDataSetChanged, so the caller must do so before the
     * list view redraws.
     */
    public void clear() {
        if (artists != null) {
            artists.clear();
        }
    }

    public void addArtist(ArtistObject obj) {
        if (artists == null) {
            artists = new ArrayList<ArtistObject>();
        }
        artists.add(obj);

    }

    @Override
    public int getCount() {
        return artists == null ? 0 : artists.size();
    }

    @Override
    public Object getItem(int position) {
        return artists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArtistViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.singer_item, parent, false);
            viewHolder = new ArtistViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.nghesi_list3_item_title1);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.nghesi_list3_item_img1);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.layout_album_item1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ArtistViewHolder) convertView.getTag();
        }

        // A recycled row whose position is past the end of the list is hidden instead of bound.
        if (position < artists.size()) {
            ArtistObject obj = artists.get(position);
            viewHolder.nameView.setText(obj.ArtistName);

            // Every ".jpg" in the avatar path becomes "_600.jpg", so "a/b.jpg" loads
            // "a/b_600.jpg"; the placeholder shows until Glide delivers the image.
            Glide.with(context).load(obj.ArtistAvatar.replace(".jpg", "_600.jpg"))
                    .placeholder(R.drawable.default_artist).into(viewHolder.imageView);
            // A new listener on each bind ties a recycled row to the artist it now shows.
            viewHolder.container.setOnClickListener(new ArtistClickListener(this, obj));
            viewHolder.container.setVisibility(View.VISIBLE);
        } else {
            viewHolder.container.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


}
