/*
 * Starts a recommended song. On click, it posts a SongActionEvent to the default EventBus with the
 * recommendation key as song id and action code 3. The SongObject only carries the key; its
 * songKey never leaves this method.
 */
package com.cyrarex.adapter;

import android.view.View;

import com.cyrarex.event.SongActionEvent;
import com.cyrarex.model.SearchRecommendObject;
import com.cyrarex.model.SongObject;

import de.greenrobot.event.EventBus;

final class SearchSongClickListener implements View.OnClickListener {
    private SearchRecommendObject searchRecommend;

    SearchSongClickListener(SearchRecommendAdapter adapter, SearchRecommendObject obj) {
        searchRecommend = obj;
    }

    @Override
    public void onClick(View view) {
        SongObject song = new SongObject();
        song.songId = searchRecommend.key;
        song.songKey = searchRecommend.key;
        EventBus.getDefault().post(new SongActionEvent(song.songId, 3));
    }
}
