/*
 * Callback receiving the id and name of a tapped genre.
 */
package com.cyrarex.dialog;

public interface GenreSelectedListener {
    public void onGenreSelected(String GenreId, String GenreName);
}
