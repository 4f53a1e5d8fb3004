/*
 * Connects the view fields of ExoPlayerActivity to the views in its layout for ButterKnife and
 * clears them again on unbind. bind looks up each view by its resource id in the source, and
 * unbind sets all twelve fields back to null.
 */
package com.cyrarex.videoplayer.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import vn.cyrarex.nhaccuatui.R;

public class ExoPlayerActivity$$ViewBinder<T extends ExoPlayerActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, and the quoted field name goes
   * into that error. castView converts the view to the field's declared type, so a layout view of
   * the wrong type fails here, at binding, rather than at its first use.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    target.shutterView = (android.view.View) finder.findRequiredView(source, R.id.shutter, "field 'shutterView'");
    target.videoFrame = finder.castView((android.view.View) finder.findRequiredView(source, R.id.video_frame, "field 'videoFrame'"), R.id.video_frame, "field 'videoFrame'");
    target.surfaceView = finder.castView((android.view.View) finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'"), R.id.surface_view, "field 'surfaceView'");
    target.subtitleLayout = finder.castView((android.view.View) finder.findRequiredView(source, R.id.subtitles, "field 'subtitleLayout'"), R.id.subtitles, "field 'subtitleLayout'");
    target.menuBarLayout = (android.view.View) finder.findRequiredView(source, R.id.menu_bar, "field 'menuBarLayout'");
    target.btnBack = (android.view.View) finder.findRequiredView(source, R.id.mvBackBtn, "field 'btnBack'");
    target.txtTitle = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mvTitle, "field 'txtTitle'"), R.id.mvTitle, "field 'txtTitle'");
    target.mediaControllerLayout = (android.view.View) finder.findRequiredView(source, R.id.media_controller, "field 'mediaControllerLayout'");
    target.btnPlayPause = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mc_play_pause_btn, "field 'btnPlayPause'"), R.id.mc_play_pause_btn, "field 'btnPlayPause'");
    target.txtPlayingTime = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mc_time_now_text, "field 'txtPlayingTime'"), R.id.mc_time_now_text, "field 'txtPlayingTime'");
    target.txtTotalTime = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mc_time_all_text, "field 'txtTotalTime'"), R.id.mc_time_all_text, "field 'txtTotalTime'");
    target.mSeekBar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mc_play_progress, "field 'mSeekBar'"), R.id.mc_play_progress, "field 'mSeekBar'");
  }

  /**
   * Dropping the references lets the views be released once the activity is done with them; after
   * this call the fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.shutterView = null;
    target.videoFrame = null;
    target.surfaceView = null;
    target.subtitleLayout = null;
    target.menuBarLayout = null;
    target.btnBack = null;
    target.txtTitle = null;
    target.mediaControllerLayout = null;
    target.btnPlayPause = null;
    target.txtPlayingTime = null;
    target.txtTotalTime = null;
    target.mSeekBar = null;
  }
}
