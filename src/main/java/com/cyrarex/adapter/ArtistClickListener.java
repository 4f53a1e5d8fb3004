/*
 * Click handler for one artist row. It keeps the adapter only to reach its context at click time,
 * and opens the singer detail screen for the artist captured when the row was bound.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.model.ArtistObject;
import com.cyrarex.util.AppUtils;

final class ArtistClickListener implements View.OnClickListener {
    private ArtistAdapter adapter;
    private ArtistObject artist;

    ArtistClickListener(ArtistAdapter adapter, ArtistObject artist) {
        this.adapter = adapter;
        this.artist = artist;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openSingerDetail(adapter.context, artist);
    }
}
