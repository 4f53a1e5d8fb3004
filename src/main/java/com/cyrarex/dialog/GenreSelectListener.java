/*
 * Receives the genre string and its grid position when GenreItemClickListener reports a pick.
 */
package com.cyrarex.dialog;

public interface GenreSelectListener {

    public abstract void onGenreSelected(String s, int i);
}
