/*
 * Reports a grid click in GenreFilterDialog. The callback gets the genre at the clicked position
 * and that position, and then the adapter marks the position as selected.
 */
package com.cyrarex.dialog;

import android.view.View;
import android.widget.AdapterView;

final class GenreItemClickListener implements AdapterView.OnItemClickListener {

    private GenreFilterDialog dialog;

    GenreItemClickListener(GenreFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        dialog.callback.onGenreSelected(dialog.genres[position], position);
        dialog.genreAdapter.setSelectedIndex(position);
    }
}
