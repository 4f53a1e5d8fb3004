/*
 * Shows playlists with singer, title and cover, and opens the detail screen when a row's layout is
 * tapped. The backing list can be set by reference, built one item at a time, or cleared and
 * refilled. Only updatePlaylists notifies, so after clearPlaylists, addPlaylist or setPlaylists
 * the caller must call notifyDataSetChanged. A null list counts as empty.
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
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.logging.Logger;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class PlaylistListAdapter extends BaseAdapter
  implements ListAdapter {
  /**
   * Package-visible so PlaylistItemClickListener4 can read context and playlists.
   */
  Context context;
  /**
   * Null until setPlaylists, addPlaylist or updatePlaylists runs.
   */
  ArrayList<PlaylistObject> playlists;
  private LayoutInflater inflater;

  public PlaylistListAdapter(Context paramContext) {
    Logger.log("BasePlaylistAdapter");
    this.context = paramContext;
    // The field has no initializer, so this check always passes.
    if (this.inflater == null)
      this.inflater = LayoutInflater.from(paramContext);
  }

  /**
   * A null list stays null, and no redraw is requested.
   */
  public final void clearPlaylists()
  {
    if (this.playlists != null)
      this.playlists.clear();
  }

  /**
   * Creates the list on first use and does not notify.
   */
  public final void addPlaylist(PlaylistObject paramPlaylistObject)
  {
    if (this.playlists == null)
      this.playlists = new ArrayList();
    this.playlists.add(paramPlaylistObject);
  }

  /**
   * Stores the caller's list itself, so changes the caller makes to it show on the next redraw.
   */
  public final void setPlaylists(ArrayList<PlaylistObject> paramArrayList) {
    this.playlists = paramArrayList;
  }

  /**
   * Clears and refills the existing list object rather than replacing it, so a list handed in
   * earlier through setPlaylists is changed too.
   */
  public final void updatePlaylists(ArrayList<PlaylistObject> paramArrayList) {
    if (this.playlists == null)
      this.playlists = new ArrayList();
    this.playlists.clear();
    this.playlists.addAll(paramArrayList);
    notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    if (this.playlists != null)
      return this.playlists.size();
    return 0;
  }

  @Override
  public final Object getItem(int paramInt) {
    // Returns null only when no list is set.
    if (this.playlists != null)
      return this.playlists.get(paramInt);
    return null;
  }

  @Override
  public final long getItemId(int paramInt) {
    // Every row reports id 0.
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    PlaylistItemViewHolder localPlaylistItemViewHolder;
    if (paramView == null) {
      // Inflated against the parent without attaching, so the XML layout parameters apply.
      paramView = this.inflater.inflate(R.layout.album_nhaccuatui_item, paramViewGroup, false);

      localPlaylistItemViewHolder = new PlaylistItemViewHolder(this, (byte) 0);

      localPlaylistItemViewHolder.singerView = ((TextView)paramView.findViewById(R.id.album_nhaccuatui_listfragment_item_singer));

      localPlaylistItemViewHolder.titleView = ((TextView)paramView.findViewById(R.id.album_nhaccuatui_listfragment_item_title));

      localPlaylistItemViewHolder.imageView = ((ImageView)paramView.findViewById(R.id.album_nhaccuatui_listfragment_item_img));

      localPlaylistItemViewHolder.layout = ((LinearLayout)paramView.findViewById(R.id.album_nhaccuatui_listfragment_item_linear));

      paramView.setTag(localPlaylistItemViewHolder);
    } else {
      localPlaylistItemViewHolder = (PlaylistItemViewHolder)paramView.getTag();
    }

    // A null element skips binding, so a recycled row keeps its old text, image and listener.
    PlaylistObject localPlaylistObject = (PlaylistObject)this.playlists.get(paramInt);
    if (localPlaylistObject != null) {
      localPlaylistItemViewHolder.singerView.setText(localPlaylistObject.singerName);

      localPlaylistItemViewHolder.titleView.setText(localPlaylistObject.playlistTitle);

      Glide.with(this.context).load(localPlaylistObject.playlistImage).placeholder(R.drawable.default_playlist).into(localPlaylistItemViewHolder.imageView);

      // A new listener captures this position on each bind, so a recycled view opens the row it
      // now shows.
      localPlaylistItemViewHolder.layout.setOnClickListener(new PlaylistItemClickListener4(this, paramInt));
    }

    return paramView;
  }
  
}
