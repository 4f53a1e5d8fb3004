/*
 * Lets the user pick one genre from a three-column grid. The grid's StringOptionAdapter is filled
 * from the genres array. GenreItemClickListener reads the package-private genres, genreAdapter and
 * callback fields to report the pick and mark it selected. Item clicks leave the dialog open,
 * while the cancel button and close layout shut it.
 */
package com.cyrarex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrarex.adapter.StringOptionAdapter;

import vn.cyrarex.nhaccuatui.R;

public final class GenreFilterDialog extends Dialog implements android.view.View.OnClickListener {

    StringOptionAdapter genreAdapter;
    String[] genres;
    /**
     * Must be set before any item is clicked, because GenreItemClickListener calls it without a
     * null check.
     */
    GenreSelectListener callback;
    private GridView gridView;
    private TextView titleView;
    private View closeLayout;
    private Button cancelButton;
    private String title;

    public GenreFilterDialog(Activity activity, String[] genres, String title) {
        super(activity, R.style.ThemeDialogCustom);
        this.genres = genres;
        this.title = title;
    }

    public final void setCallback(GenreSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.close_layout:
            case R.id.dialog_filter_genre_bnt_cancel:
                dismiss();
                break;

        }
        // Runs after the switch for every click, so any view routed here closes the dialog, not
        // only the two matched ids.
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the platform throws.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_filter_genre);
        gridView = (GridView) findViewById(R.id.dialog_filter_genre_gridview_filter);
        titleView = (TextView) findViewById(R.id.dialog_filter_genre_title);
        closeLayout = findViewById(R.id.close_layout);
        cancelButton = (Button) findViewById(R.id.dialog_filter_genre_bnt_cancel);
        gridView.setNumColumns(3);
        genreAdapter = new StringOptionAdapter(getContext());
        // The listener indexes this same array by grid position, so the adapter's options and
        // genres must stay in step.
        genreAdapter.setOptions(genres);
        gridView.setAdapter(genreAdapter);
        gridView.setOnItemClickListener(new GenreItemClickListener(this));
        cancelButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        titleView.setText(title);
    }

}
