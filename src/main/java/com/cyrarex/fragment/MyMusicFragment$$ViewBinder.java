/*
 * Copies each of the seven views MyMusicFragment declares with @Bind out of the given source into
 * the fragment's matching fields, and unbind sets those same fields back to null. Each lookup in
 * bind uses the same id and field name as the annotation on that field. ButterKnife.bind in
 * onCreateView must run before the fragment reads any of these fields, and they are null again
 * after ButterKnife.unbind in onDestroyView.
 */
package com.cyrarex.fragment;

import android.view.View;

public class MyMusicFragment$$ViewBinder<T extends MyMusicFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no view with this id, and the quoted text
        // names the field in that error, so a layout missing any of these ids fails at bind time,
        // not later.
        view = finder.findRequiredView(source, vn.cyrarex.nhaccuatui.R.id.view_3g_notify, "field 'm3gNotifySpacing'");
        target.m3gNotifySpacing = view;
        view = finder.findRequiredView(source, vn.cyrarex.nhaccuatui.R.id.layout_3g_notify, "field 'm3gNotifyLayout'");
        target.m3gNotifyLayout = view;
        view = finder.findRequiredView(source, vn.cyrarex.nhaccuatui.R.id.btn_close_3g_notify, "field 'mClose3gNotifyBtn'");
        // castView converts the found view to the field's declared type, here ImageButton; the id
        // and field name again only label the error if the view is of another type.
        target.mClose3gNotifyBtn = finder.castView(view, vn.cyrarex.nhaccuatui.R.id.btn_close_3g_notify, "field 'mClose3gNotifyBtn'");
        view = finder.findRequiredView(source, vn.cyrarex.nhaccuatui.R.id.layout_event, "field 'mEventLayout'");
        target.mEventLayout = view;
        view = finder.findRequiredView(source, vn.cyrarex.nhaccuatui.R.id.btn_event, "field 'mEventBtn'");
        target.mEventBtn = view;
        view = finder.findRequiredView(source, vn.cyrarex.nhaccuatui.R.id.txt_event_title, "field 'mEventTitle'");
        target.mEventTitle = finder.castView(view, vn.cyrarex.nhaccuatui.R.id.txt_event_title, "field 'mEventTitle'");
        view = finder.findRequiredView(source, vn.cyrarex.nhaccuatui.R.id.lstv_event, "field 'mEventListView'");
        target.mEventListView = finder.castView(view, vn.cyrarex.nhaccuatui.R.id.lstv_event, "field 'mEventListView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping every bound reference lets the fragment outlive its destroyed view hierarchy
        // without holding on to it.
        target.m3gNotifySpacing = null;
        target.m3gNotifyLayout = null;
        target.mClose3gNotifyBtn = null;
        target.mEventLayout = null;
        target.mEventBtn = null;
        target.mEventTitle = null;
        target.mEventListView = null;
    }
}
