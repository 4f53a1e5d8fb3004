/*
 * On each click, swaps the delete button's icon according to whether the playlist fragment
 * currently has selected items.
 */
package com.cyrarex.nhaccuatui;

import android.view.View;
import android.view.View.OnClickListener;

import vn.cyrarex.nhaccuatui.R;

final class CloudPlaylistEditClickListener implements OnClickListener {
    private CloudPlaylistActivity activity;

    CloudPlaylistEditClickListener(CloudPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        // The check icon shows while anything is selected; with nothing selected the button falls
        // back to the edit icon.
        if (activity.playlistFragment.hasSelectedItems()) {
            activity.deleteButton.setImageResource(R.drawable.icon_check_grey);
        } else {
            activity.deleteButton.setImageResource(R.drawable.icon_edit1);
        }
    }
}
