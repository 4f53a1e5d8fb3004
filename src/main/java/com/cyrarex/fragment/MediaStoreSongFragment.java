/*
 * Shows the songs stored on the device, queried from MediaStore audio rows marked as music, with
 * an optional title search and a choice of sort. Package fields hold the views, search state and
 * filter mode; the helper listeners created in onCreateView change those fields and then call
 * loadSongs. onCreateView binds the views, onViewCreated reads the saved filter mode and creates
 * the adapter, and onResume does the first load. EventBus delivers VisibilityEvent only between
 * onStart and onStop; a visible event reloads the list and a hidden one closes the keyboard.
 */
package com.cyrarex.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrarex.adapter.SongListAdapter;
import com.cyrarex.customview.IndexableListView;
import com.cyrarex.customui.ActionMenu;
import com.cyrarex.customui.ActionMenuItem;
import com.cyrarex.event.VisibilityEvent;
import com.cyrarex.model.SongObject;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;
import com.cyrarex.logging.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class MediaStoreSongFragment extends Fragment {

    /**
     * Its letter index is switched on only by the alphabetical choice in FilterPopupItemListener.
     */
    IndexableListView listView;
    private LinearLayout emptyView;
    private TextView playAllButton;
    private ImageButton filterArrowButton;

    /**
     * Created in onViewCreated; a load before that fails, and loadSongs catches and prints the
     * exception.
     */
    SongListAdapter adapter;
    /**
     * Replaced by a new list on each load; FilterArrowClickListener offers the delete item only
     * when this list is non-empty.
     */
    ArrayList<SongObject> songs;

    LinearLayout searchBar;
    EditText searchEdit;
    private Button cancelSearchButton;
    private ImageButton searchButton;
    private ImageButton clearSearchButton;
    /**
     * The popup and its four items are rebuilt by FilterArrowClickListener on each open.
     */
    ActionMenu filterPopup;
    ActionMenuItem rescanItem;
    ActionMenuItem deleteSongsItem;
    ActionMenuItem sortAlphabeticItem;
    ActionMenuItem sortNewestItem;
    /**
     * 2 sorts by title; any other value, including the default 3, lists the highest _ID first.
     * Replaced by the saved preference in onViewCreated.
     */
    int filterMode = 3;

    /**
     * When true, loadSongs restricts the results to titles containing searchText; the search open
     * and cancel listeners set it.
     */
    Boolean searchVisible = false;
    /**
     * Kept in step with the search box by SearchKeyListener and SearchTextWatcher.
     */
    String searchText = "";

    /**
     * loadSongs reads these by index: 0 is the file path stored as streamURL, 1 the id, 2 the
     * title and 3 the artist.
     */
    private static String[] projection = new String[] {
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST
    };

    /**
     * Builds the selection and sort order from searchVisible, searchText and filterMode, queries
     * the media store and replaces the adapter's rows. Any exception is printed and swallowed,
     * leaving the previous list on screen.
     */
    final void loadSongs() {
        try {
            String selection;
            String[] selectionArgs;
            if (searchVisible) {
                selection = MediaStore.Audio.Media.TITLE + " like ? and " + MediaStore.Audio.Media.IS_MUSIC + " != 0";
                // The search text is bound as an argument rather than spliced into the SQL, so
                // quotes in it are harmless; "love" becomes "%love%", which matches any title
                // containing it. A % or _ typed by the user still acts as a wildcard.
                selectionArgs = new String[] { "%" + searchText + "%" };
            } else {
                selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
                selectionArgs = null;
            }

            String sortOrder;
            if (filterMode == 2) {
                // Sorting on upper(title) ignores case, so "apple" comes before "Banana".
                sortOrder = "upper(" + MediaStore.Audio.Media.TITLE + ") ASC";
            } else {
                // Sorted by ascending _ID here and reversed while reading below.
                sortOrder = MediaStore.Audio.Media._ID;
            }

            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
            songs = new ArrayList<SongObject>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SongObject song = new SongObject();
                        song.streamURL = cursor.getString(0);
                        song.songId = cursor.getString(1);
                        song.songTitle = cursor.getString(2);
                        song.singerName = cursor.getString(3);
                        // Mode 2 keeps the query order; otherwise each row is put at the front, so
                        // ids 5, 7, 9 end up as 9, 7, 5.
                        if (filterMode == 2) {
                            songs.add(song);
                        } else {
                            songs.add(0, song);
                        }
                    } while (cursor.moveToNext());
                }
                // The adapter is only touched when the cursor is non-null; songs is still replaced
                // with an empty list when it is null.
                adapter.clear();
                adapter.setSongs(songs);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("onCreateView");
        View mediaStoreLayout = inflater.inflate(R.layout.mediasotre_song, container, false);
        listView = (IndexableListView) mediaStoreLayout.findViewById(R.id.mediastore_song_listview_index);
        emptyView = (LinearLayout) mediaStoreLayout.findViewById(android.R.id.empty);
        searchButton = (ImageButton) mediaStoreLayout.findViewById(R.id.mediastore_song_top_bnt_search);
        // Each listener is given this fragment and works directly on its package fields.
        searchButton.setOnClickListener(new SearchOpenClickListener(this));
        clearSearchButton = (ImageButton) mediaStoreLayout.findViewById(R.id.mediastore_song_bnt_clearsearch);
        clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
        playAllButton = (TextView) mediaStoreLayout.findViewById(R.id.mediastore_song_top_bnt_play_all);
        playAllButton.setOnClickListener(new PlayAllClickListener(this));
        filterArrowButton = (ImageButton) mediaStoreLayout.findViewById(R.id.mediastore_song_top_bnt_arrow);
        filterArrowButton.setOnClickListener(new FilterArrowClickListener(this));
        searchBar = (LinearLayout) mediaStoreLayout.findViewById(R.id.mediastore_song_linear_search);
        searchEdit = (EditText) mediaStoreLayout.findViewById(R.id.mediastore_song_edit_search);
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        // Every edit reloads the list, including the programmatic setText("") done by the cancel
        // and clear buttons.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        cancelSearchButton = (Button) mediaStoreLayout.findViewById(R.id.mediastore_song_bnt_cancel_search);
        cancelSearchButton.setOnClickListener(new CancelSearchClickListener(this));
        // Bottom padding of the ui_mini_bar_height dimension lets the last rows scroll clear of
        // anything drawn over the bottom edge.
        listView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.ui_mini_bar_height));
        return mediaStoreLayout;
    }

    public void onEvent(VisibilityEvent event) {
        if (event != null) {
            if (event.visible) {
                loadSongs();
            } else if (searchEdit != null) {
                TrackingUtils.hideKeyboard(getActivity(), searchEdit);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("onPause");
        TrackingUtils.hideKeyboard(getActivity(), searchEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume");
        // The adapter already exists here, because onViewCreated runs before onResume.
        loadSongs();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("onViewCreated");
        // Falls back to 3 when nothing has been saved yet.
        filterMode = AppUtils.getIntPref(getActivity(), "MediaStoreSong_Filter", 3);
        listView.setFastScrollEnabled(true);
        // The index starts off whatever the saved mode is; only the alphabetical menu choice turns
        // it on.
        listView.setIndexEnabled(false);
        // The empty layout is shown in place of the list while the adapter has no rows.
        listView.setEmptyView(emptyView);
        adapter = new SongListAdapter(getActivity());
        listView.setAdapter(adapter);
    }
}
