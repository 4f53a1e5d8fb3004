/*
 * Shows genres in a grid and reports each tap to a GenreSelectedListener. The adapter and the tap
 * handler share the same genres array, so a grid position indexes it directly. A tap highlights
 * that position through the adapter and passes the genre's id and name on, leaving the dialog
 * open; close, cancel and any other click routed to onClick dismiss it.
 */
package com.cyrarex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.cyrarex.adapter.GenreAdapter;
import com.cyrarex.model.GenreObject;

import vn.cyrarex.nhaccuatui.R;

public final class GenreFilterDialog2 extends Dialog implements View.OnClickListener {

    GenreObject[] genres;

    public GenreFilterDialog2(Activity activity, GenreObject[] genresIn) {
        super(activity, R.style.ThemeDialogCustom);
        genres = genresIn;
    }

    public final void setListener(GenreSelectedListener genreSelectedListener) {
        listener = genreSelectedListener;
    }

    GenreSelectedListener listener;
    private GridView genreGrid;
    private View closeLayout;
    private Button cancelButton;
    GenreAdapter adapter;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_filter_genre);
        genreGrid = (GridView) findViewById(R.id.dialog_filter_genre_gridview_filter);
        closeLayout = findViewById(R.id.close_layout);
        cancelButton = (Button) findViewById(R.id.dialog_filter_genre_bnt_cancel);
        adapter = new GenreAdapter(getContext());
        adapter.setGenres(genres);
        genreGrid.setAdapter(adapter);
        genreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
                adapter.setSelectedIndex(index);
                // setListener must have been called before the first tap, since the listener is
                // called here without a check.
                listener.onGenreSelected(genres[index].GenreId, genres[index].GenreName);
            }
        });
        cancelButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_layout:
            case R.id.dialog_filter_genre_bnt_cancel:
                // Both ids fall through to the dismiss below, as does any other view.
                break;
        }
        dismiss();
    }
}
