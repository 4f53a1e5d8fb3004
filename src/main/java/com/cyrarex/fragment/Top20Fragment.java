/*
 * Shows a single chart for one of three nations, switched through a filter button in the header.
 * The button opens a dialog through Top20FilterClickListener, and the choice reaches
 * NationSelectListener, which sets nationIndex, relabels the button and calls loadTop20.
 * Top20Handler then replaces the adapter's rows. An adapter that already has rows survives a
 * recreated view and is shown again without a request.
 */
package com.cyrarex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyrarex.adapter.Top20Adapter;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.dialog.Top20Dialog;
import com.cyrarex.policy.AdsListFragment;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

public class Top20Fragment
        extends AdsListFragment {
    
    /**
     * PROPERTIES
     */
    private String screenName = "BXHFragment";
    /**
     * Parallel to nationCodes: one index picks both the label and the code sent, so both arrays
     * must keep the same order and length, and an index outside 0 to 2 throws.
     */
    private int[] nationNameRes = new int[] {
        R.string.vietnam,
        R.string.aumy,
        R.string.hanquoc,
    };
    private String[] nationCodes = new String[] {"1", "2", "3"};
    private Button filterButton;
    private String nationName = "";
    int nationIndex = 0;
    Top20Adapter adapter = null;
    Top20Dialog nationDialog;
    private Boolean needsRefresh = false;
    
    /**
     * HANDLE DATA
     */
    final void setNation(int index) {
        // Needs an attached activity and a filterButton already set by onViewCreated.
        nationName = getActivity().getResources().getString(nationNameRes[index]);
        filterButton.setText(nationName);
    }
    
    final void loadTop20() {
        DataLoader.get(
            URLProvider.getTop20(nationCodes[nationIndex]),
            true,
            new Top20Handler(this)
        );
    }
    
    @Override
    public final void onRetry() {
        showProgress();
        loadTop20();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.trackScreen(getActivity(), screenName);
        initHeaderView(R.layout.top20_fragment_top);
        addEmptyFooter();
        // Assigned before setNation, which writes the label into it.
        filterButton = (Button) headerView.findViewById(R.id.top20_fragment_top_bnt_filter);
        filterButton.setOnClickListener(new Top20FilterClickListener(this));
        if (adapter == null || adapter.getCount() == 0) {
            setNation(0);
            adapter = new Top20Adapter(getActivity());
            showProgress();
            loadTop20();
        }
        else {
            needsRefresh = true;
        }
        
        getListView().setAdapter(adapter);
        getListView().setDividerHeight(0);
        
        // adapter already holds data: show it and restore the nation label
        if (needsRefresh) {
        	needsRefresh = false;
        	showList();
        	filterButton.setText(nationName);
        }
    }
}
