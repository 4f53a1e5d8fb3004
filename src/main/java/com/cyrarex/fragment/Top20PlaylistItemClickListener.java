/*
 * Opens the detail screen for a playlist tapped in Top20PlaylistFragment.
 */
package com.cyrarex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyrarex.util.AppUtils;

final class Top20PlaylistItemClickListener
        implements AdapterView.OnItemClickListener {
    
    private Top20PlaylistFragment fragment;
    
    Top20PlaylistItemClickListener(Top20PlaylistFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(
        AdapterView<?> parent,   View view,
        int            position, long    id) {
        // Position 0 is ignored and other positions shift down by one, so a tap at position 1
        // opens the adapter's first playlist.
        if (position > 0) {
            AppUtils.openPlaylistDetail(
                fragment.getActivity(),
                fragment.adapter.getPlaylist(position - 1)
            );
        }
    }
}
