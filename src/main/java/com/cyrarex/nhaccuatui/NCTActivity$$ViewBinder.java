/*
 * Copies four views from an inflated layout into a target NCTActivity's fields, and clears them
 * again. Each view is looked up by resource id and then cast to its field's type.
 */
package com.cyrarex.nhaccuatui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyrarex.customui.SlidingTabLayout;

import vn.cyrarex.nhaccuatui.R;

public class NCTActivity$$ViewBinder<T extends NCTActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails and reports the quoted field description when
   * the id is missing, so a layout without one of these ids fails at binding time.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slidingTab, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.slidingTab, "field 'mSlidingTabLayout'");

    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");

    view = finder.findRequiredView(source, R.id.view_3gfree_showcase, "field 'm3gCoachMarksViewStub'");
    target.m3gCoachMarksViewStub = finder.castView(view, R.id.view_3gfree_showcase, "field 'm3gCoachMarksViewStub'");

    view = finder.findRequiredView(source, R.id.view_poweruser_showcase, "field 'mPuCoachMarksViewStub'");
    target.mPuCoachMarksViewStub = finder.castView(view, R.id.view_poweruser_showcase, "field 'mPuCoachMarksViewStub'");
  }

  /**
   * Nulls the same four fields, so the target stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.m3gCoachMarksViewStub = null;
    target.mPuCoachMarksViewStub = null;
  }
}
