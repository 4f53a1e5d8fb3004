/*
 * Opens a nation picker for Top20Fragment when the filter button is pressed.
 */
package com.cyrarex.fragment;

import android.view.View;

import com.cyrarex.dialog.Top20Dialog;

final class Top20FilterClickListener
        implements View.OnClickListener {
    
    private Top20Fragment fragment;
    
    Top20FilterClickListener(Top20Fragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View view) {
        // A new dialog per click, opened on the current nationIndex and kept in the fragment so
        // NationSelectListener can dismiss it.
        fragment.nationDialog = new Top20Dialog(
            fragment.getActivity(),
            fragment.nationIndex
        );
        fragment.nationDialog.setCallback(new NationSelectListener(fragment));
        fragment.nationDialog.show();
    }
}
