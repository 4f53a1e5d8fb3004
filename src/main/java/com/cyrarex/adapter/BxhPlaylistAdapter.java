/*
 * Lists chart playlists with a zero-padded rank badge whose background color depends on the
 * position. setPlaylists swaps in the caller's list without notifying, so the caller triggers the
 * redraw. getCount and getPlaylist treat a null list as empty. getView builds or reuses a row
 * through a BxhPlaylistViewHolder stored in the view tag.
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

public final class BxhPlaylistAdapter extends BaseAdapter
  implements ListAdapter {
  private Context context;
  /**
   * Badge colors for ranks 1 to 4. Index 3 also serves every row from rank 5 onward.
   */
  private int[] rankColors = { R.color.red_top20, R.color.orange_top20, R.color.orange_top20, R.color.grey_top20 };
  private LayoutInflater inflater;
  private ArrayList<PlaylistObject> playlists;

  public BxhPlaylistAdapter(Context paramContext) {
    this.context = paramContext;
    // The field has no initializer, so this check always passes and the inflater comes from the
    // given context.
    if (this.inflater == null)
      this.inflater = LayoutInflater.from(paramContext);
  }

  /**
   * Returns null only when no list has been set. An out-of-range position still throws from
   * ArrayList.get.
   */
  public final PlaylistObject getPlaylist(int paramInt) {
    if (this.playlists != null)
      return (PlaylistObject)this.playlists.get(paramInt);
    return null;
  }

  /**
   * Keeps a reference to the given list and does not call notifyDataSetChanged.
   */
  public final void setPlaylists(ArrayList<PlaylistObject> paramArrayList) {
    this.playlists = paramArrayList;
  }

  @Override
  public final int getCount() {
    if (this.playlists != null)
      return this.playlists.size();
    return 0;
  }

  @Override
  public final Object getItem(int paramInt) {
    return getPlaylist(paramInt);
  }

  @Override
  public final long getItemId(int paramInt) {
    // Every row reports id 0.
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    BxhPlaylistViewHolder localBxhPlaylistViewHolder;
    if (paramView == null) {
      // Inflated without a parent, so the layout parameters on the XML root are not applied.
      paramView = this.inflater.inflate(R.layout.bxh_album_item, null);

      // The byte argument is ignored; it only picks the package-visible constructor.
      localBxhPlaylistViewHolder = new BxhPlaylistViewHolder(this, (byte) 0);

      localBxhPlaylistViewHolder.singerView = ((TextView)paramView.findViewById(R.id.album_detail_activity_lienqu_item_nameSinger));

      localBxhPlaylistViewHolder.titleView = ((TextView)paramView.findViewById(R.id.album_detail_activity_lienqu_item_titleAlbum));

      localBxhPlaylistViewHolder.imageView = ((ImageView)paramView.findViewById(R.id.album_detail_activity_lienqu_item_img));

      localBxhPlaylistViewHolder.indexView = ((TextView)paramView.findViewById(R.id.album_detail_activity_lienqu_item_numb));

      // The holder is stored in the tag so a recycled view skips the findViewById lookups.
      paramView.setTag(localBxhPlaylistViewHolder);
    } else {
      localBxhPlaylistViewHolder = (BxhPlaylistViewHolder)paramView.getTag();
    }

    // Reached only when getCount is above 0, which requires setPlaylists to have supplied a list.
    PlaylistObject localPlaylistObject = (PlaylistObject)this.playlists.get(paramInt);
    localBxhPlaylistViewHolder.singerView.setText(localPlaylistObject.singerName);
    localBxhPlaylistViewHolder.titleView.setText(localPlaylistObject.playlistTitle);
    // Glide shows the small default playlist drawable until the cover image has loaded.
    Glide.with(this.context).load(localPlaylistObject.playlistImage).placeholder(R.drawable.default_playlist_small).into(localBxhPlaylistViewHolder.imageView);

    String str;
    // Positions 0 to 8 get a leading zero. Position 0 shows "01", position 8 shows "09" and
    // position 9 shows "10".
    if (paramInt < 9)
      str = "0" + (paramInt + 1);
    else {
      str = "" + (paramInt + 1);
    }
    localBxhPlaylistViewHolder.indexView.setText(str);

    // Position 0 is red, positions 1 and 2 are orange, and position 3 and every later row are
    // grey.
    if (paramInt < 4)
      localBxhPlaylistViewHolder.indexView.setBackgroundColor(this.context.getResources().getColor(this.rankColors[paramInt]));
    else {
      localBxhPlaylistViewHolder.indexView.setBackgroundColor(this.context.getResources().getColor(this.rankColors[3]));
    }

    return paramView;
  }
}
