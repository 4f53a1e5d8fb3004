/*
 * Applies a nation picked in Top20Dialog to Top20Fragment and reloads its chart.
 */
package com.cyrarex.fragment;

import com.cyrarex.dialog.Top20SelectListener;

final class NationSelectListener
        implements Top20SelectListener {
    
    private Top20Fragment fragment;
    
    NationSelectListener(Top20Fragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onTop20Selected(int nationIndex) {
        // Stored before loadTop20, which reads nationIndex to pick the code, e.g. index 2 sends
        // nationCodes[2], "3".
        fragment.nationIndex = nationIndex;
        fragment.setNation(nationIndex);
        fragment.adapter.setSelectedType(nationIndex);
        fragment.loadTop20();
        fragment.nationDialog.dismiss();
    }
}
