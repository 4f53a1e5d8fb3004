/*
 * Wires AlarmDialog's four view fields to the views in its inflated layout, and clears them again.
 * ButterKnife.bind in AlarmDialog.onCreateView reaches bind, with the inflated view as source.
 * ButterKnife.unbind in onDestroyView reaches unbind. The fields are therefore valid only between
 * those two calls.
 */
package com.cyrarex.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import vn.cyrarex.nhaccuatui.R;

public class AlarmDialog$$ViewBinder<T extends com.cyrarex.dialog.AlarmDialog> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent. castView fails
    // the same way if the view is not of the field's type, so a layout change shows up at bind
    // time rather than as a later null.
    view = finder.findRequiredView(source, R.id.txt_left_time, "field 'leftTimeTxt'");
    target.leftTimeTxt = (TextView) finder.castView(view, R.id.txt_left_time, "field 'leftTimeTxt'");
    view = finder.findRequiredView(source, R.id.toggle_button, "field 'timerToogleButton'");
    target.timerToogleButton = (ToggleButton) finder.castView(view, R.id.toggle_button, "field 'timerToogleButton'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'timerSeekBar'");
    target.timerSeekBar = (SeekBar) finder.castView(view, R.id.seek_bar, "field 'timerSeekBar'");
    view = finder.findRequiredView(source, R.id.view_adjust_timer, "field 'adjustTimerLayout'");
    target.adjustTimerLayout = (RelativeLayout) finder.castView(view, R.id.view_adjust_timer, "field 'adjustTimerLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops references to the destroyed view hierarchy. Any later access
    // through AlarmDialog or its listeners then fails with a NullPointerException.
    target.leftTimeTxt = null;
    target.timerToogleButton = null;
    target.timerSeekBar = null;
    target.adjustTimerLayout = null;
  }
}
