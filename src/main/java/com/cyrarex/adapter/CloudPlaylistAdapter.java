/*
 * Shows the user's cloud playlist folders and drives the create, rename, delete and open actions
 * on them. The delete and rename row buttons set selectedPosition from the row's ListRowHolder
 * before opening a dialog, so those flows read the folder at that shared position. The static
 * helpers post a rename or delete through DataLoader with a callback that holds the adapter.
 * editMode controls whether the row icons show. Mode 14 turns a row tap into a
 * CloudFolderSelectedEvent and disables removeSelected.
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
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dialog.EditTextDialog;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.AppUtils;
import com.cyrarex.logging.Logger;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class CloudPlaylistAdapter extends BaseAdapter
  implements ListAdapter  {
  /**
   * These fields are package-visible so the click listeners can read context, playlists, mode and
   * selectedPosition directly.
   */
  Context context;
  private LayoutInflater inflater;
  /**
   * Starts as an empty list, so getCount is 0 until addPlaylists runs.
   */
  ArrayList<PlaylistObject> playlists = new ArrayList();
  /**
   * mode is fixed by the constructor. selectedPosition is written by the delete and rename
   * listeners and read by the rename, delete and dialog helpers.
   */
  int mode=0, selectedPosition=0;
    /**
     * While false, every row hides its delete and rename icons; toggleEditMode flips it.
     */
    private boolean editMode = false;

    /**
     * Compared against each playlistId in getView and removeSelected. While it is empty,
     * removeSelected does nothing.
     */
    private String selectedId = "";

    public CloudPlaylistAdapter(Context paramContext, int paramInt) {
    Logger.log("CloudPlaylistAdapter");
    this.context = paramContext;
    this.mode = paramInt;
    if (this.inflater == null)
      this.inflater = LayoutInflater.from(paramContext);
  }

  // Renames the cloud folder at the selected position.
  static void renameSelectedFolder(CloudPlaylistAdapter adapter, String name) {
    // Reads selectedPosition without a bounds check, so it must point at a valid row. The captured
    // id and the new name are also handed to the response handler.
    String playlistId = ((PlaylistObject)adapter.playlists.get(adapter.selectedPosition)).playlistId;
    DataLoader.postRenameCloudFolder(name, playlistId, new CloudPlaylistRenameHandler(adapter, playlistId, name));
  }

  // Deletes the cloud folder at the selected position.
  static void deleteSelectedFolder(CloudPlaylistAdapter adapter) {
    // Posts the delete only while selectedPosition is still inside the list; otherwise nothing is
    // sent.
    if ((adapter.playlists != null) && (adapter.playlists.size() > adapter.selectedPosition))
      DataLoader.postDeleteFolderCloud(((PlaylistObject)adapter.playlists.get(adapter.selectedPosition)).playlistId, new DeleteFolderCallback(adapter));
  }

  /**
   * Does not notify, so the caller must call notifyDataSetChanged to redraw.
   */
  public final void clearPlaylists() {
    if (this.playlists != null)
      this.playlists.clear();
  }

  /**
   * Appends without notifying. A null argument throws from addAll.
   */
  public final void addPlaylists(ArrayList<PlaylistObject> paramArrayList) {
    if (this.playlists != null)
      this.playlists.addAll(paramArrayList);
  }

    @Override
  public final int getCount() {
      if (this.playlists != null)
          return this.playlists.size();

      return 0;
    }

    @Override
  public final Object getItem(int paramInt) {
    // Unlike getCount, this has no null check on the list.
    return this.playlists.get(paramInt);
  }

    @Override
  public final long getItemId(int paramInt) {
    // Every row reports id 0.
    return 0L;
  }

    @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    ListRowHolder localListRowHolder;
      if (paramView == null) {
          // Inflated against the parent without attaching, so the XML layout parameters apply.
          paramView = this.inflater.inflate(R.layout.cloud_playlist_fragment_item, paramViewGroup, false);

          localListRowHolder = new ListRowHolder();

          localListRowHolder.titleView = ((TextView)paramView.findViewById(R.id.cloud_playlist_fragment_item_title));

          localListRowHolder.artistView = ((TextView)paramView.findViewById(R.id.cloud_playlist_fragment_item_singer));

          localListRowHolder.thumbView = ((ImageView)paramView.findViewById(R.id.cloud_playlist_fragment_item_img));

          localListRowHolder.menuView = ((ImageView)paramView.findViewById(R.id.cloud_playlist_fragment_item_delete));

          localListRowHolder.statusView = ((ImageView)paramView.findViewById(R.id.cloud_playlist_fragment_item_editname));

          localListRowHolder.container = ((LinearLayout)paramView.findViewById(R.id.cloud_playlist_fragment_item_linear));

          // The holder kept in the tag is what a recycled view returns in the else branch.
          paramView.setTag(localListRowHolder);
      } else {
          localListRowHolder = (ListRowHolder)paramView.getTag();
      }

      // A null element skips all binding, so a recycled row keeps its previous content and
      // listeners.
      PlaylistObject localPlaylistObject2 = (PlaylistObject)this.playlists.get(paramInt);
      if (localPlaylistObject2 != null) {
          // The row's position is stored in the holder so the click listeners created below know
          // which folder was tapped.
          localListRowHolder.position = paramInt;

          // The count text comes from TotalSongs when present, otherwise from liked. Exactly "1"
          // uses the singular string: "1" gives "1 " plus the one-song text, while "12" gives "12
          // " plus the plural text. When both are empty, the text left from the recycled view
          // stays.
          localListRowHolder.titleView.setText(localPlaylistObject2.playlistTitle);if (!TextUtils.isEmpty(localPlaylistObject2.TotalSongs)){
             if("1".equals(localPlaylistObject2.TotalSongs))
             {  localListRowHolder.artistView.setText(localPlaylistObject2.TotalSongs + " "+this.context.getString(R.string.cloud_one_song_info));}
             else
               localListRowHolder.artistView.setText(localPlaylistObject2.TotalSongs + " "+this.context.getString(R.string.cloud_song_info));
          }
          else if (!TextUtils.isEmpty(localPlaylistObject2.liked))
          {
              if("1".equals(localPlaylistObject2.liked))
              { localListRowHolder.artistView.setText(localPlaylistObject2.liked + " "+this.context.getString(R.string.cloud_one_song_info));}
              else
                  localListRowHolder.artistView.setText(localPlaylistObject2.liked + " "+this.context.getString(R.string.cloud_song_info));
          }


          // New listeners are attached on every bind, and each holds this row's holder, so they
          // read the position set just above.
          localListRowHolder.menuView.setOnClickListener(new DeleteClickListener(this, localListRowHolder));

          localListRowHolder.statusView.setOnClickListener(new RenameClickListener(this, localListRowHolder));
          // The icons show only in edit mode, and only on rows whose id differs from selectedId.
          // playlistId must be non-null here.
          if ((!this.editMode) || (localPlaylistObject2.playlistId.equals(this.selectedId))) {
              localListRowHolder.menuView.setVisibility(View.GONE);
              localListRowHolder.statusView.setVisibility(View.GONE);
          } else {
              localListRowHolder.menuView.setVisibility(View.VISIBLE);
              localListRowHolder.statusView.setVisibility(View.VISIBLE);
          }
          // Row 0 gets the like-mark cover and no icons, but only while a network is available.
          // Offline, row 0 is drawn like any other row.
          localListRowHolder.container.setOnClickListener(new OpenFolderClickListener(this, localListRowHolder));if ((paramInt == 0) && (AppUtils.isNetworkAvailable(this.context))) {
              localListRowHolder.menuView.setVisibility(View.GONE);
              localListRowHolder.statusView.setVisibility(View.GONE);
              Glide.with(this.context).load(R.drawable.my_music_cover_like_mark).into(localListRowHolder.thumbView);
          } else {
              Glide.with(this.context).load(localPlaylistObject2.playlistImage).placeholder(R.drawable.default_playlist_small).into(localListRowHolder.thumbView);
          }
      }

    return paramView;
  }

    /**
     * Flips editMode and redraws all rows so icon visibility updates, then returns the new state.
     */
    public final boolean toggleEditMode()
    {
        this.editMode = (!this.editMode);
        notifyDataSetChanged();
        return this.editMode;
    }

    public final void showCreateFolderDialog()
    {
        // Opens an empty text dialog, and the entered name goes to CloudFolderCreateListener.
        EditTextDialog localEditTextDialog = new EditTextDialog(this.context, "", "");
        localEditTextDialog.setTextListener(new CloudFolderCreateListener(this));
        localEditTextDialog.getWindow().setSoftInputMode(4);
        localEditTextDialog.show();
    }

    public final void showRenameDialog() {
        // Does nothing when selectedPosition is outside the list. Otherwise the dialog is
        // prefilled with that folder's current title.
        if ((this.playlists != null) && (this.selectedPosition < this.playlists.size())) {
            String str =  ((PlaylistObject)this.playlists.get(this.selectedPosition)).playlistTitle;
            EditTextDialog localEditTextDialog =new EditTextDialog(this.context, "", str); localEditTextDialog.setTextListener(new CloudFolderRenameListener(this));
            localEditTextDialog.getWindow().setSoftInputMode(4);
            localEditTextDialog.show();
        }
    }

    // Removes the first playlist whose id equals selectedId.
    public final void removeSelected() {
        // Skipped entirely in mode 14, when selectedId is empty, or when the list is null. The
        // labeled break exits when no id matches, leaving the list untouched and not notified.
        label86: if ((!TextUtils.isEmpty(this.selectedId)) && (this.playlists != null) && (this.mode != 14))
            for (int i = 0; ; i++) {
                if (i >= this.playlists.size())
                    break label86;
                if (this.selectedId.equals(((PlaylistObject)this.playlists.get(i)).playlistId)) {
                    // Only the first match is removed, and the method returns right after the
                    // redraw.
                    this.playlists.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
    }
}
