/*
 * Binds the fields of SearchRecommendAdapter$ViewHolder to the views of one row. bind finds each
 * id under source through the ButterKnife finder and casts it to the field's type, and unbind sets
 * the fields back to null.
 */
package com.cyrarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.cyrarex.nhaccuatui.R;

/**
 * View holder binder for {@link SearchRecommendAdapter$ViewHolder}
 *
 *
 */
public class SearchRecommendAdapter$ViewHolder$$ViewBinder<T extends SearchRecommendAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when an id is absent, so the row
        // layout must contain all five ids.
        target.imgThumb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_thumb, "field 'imgThumb'"), R.id.img_thumb, "field 'imgThumb'");
        target.txtTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
        target.txtArtist = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_artist, "field 'txtArtist'"), R.id.txt_artist, "field 'txtArtist'");
        target.txtViews = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_views, "field 'txtViews'"), R.id.txt_views, "field 'txtViews'");
        // divider is kept as a plain View, so no cast is needed.
        target.divider = (View) finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views.
        target.imgThumb = null;
        target.txtTitle = null;
        target.txtArtist = null;
        target.txtViews = null;
        target.divider = null;

    }
}
