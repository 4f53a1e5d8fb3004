/*
 * Base fragment for screens that show a RecyclerView in one of three states: loading, content or
 * lost connection. onCreateView inflates the shared layout, caches the three containers and the
 * retry button, and wires that button through RetryClickListener to the subclass's loadData.
 * Subclasses call showProgress, showList and showLostConnection as loading proceeds, and each of
 * these makes exactly one container visible.
 */
package com.cyrarex.ads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

public abstract class BaseRecyclerFragment extends Fragment
{

    protected RecyclerView recyclerView;
    private LinearLayout listContainer;
    private LinearLayout lostConnectionContainer;
    private LinearLayout progressContainer;
    private ImageButton retryButton;

    /**
     * Subclasses fetch their content here. It also runs on every retry tap, so it may be called
     * more than once.
     */
    public abstract void loadData();

    // Visibility values: 0 = VISIBLE, 4 = INVISIBLE, 8 = GONE
    public final void showList()
    {
        // The isAdded check skips the update when the fragment is detached. The containers are
        // assigned only in onCreateView, so these calls rely on that having run.
        if(isAdded())
        {
            progressContainer.setVisibility(8);
            listContainer.setVisibility(0);
            lostConnectionContainer.setVisibility(8);
        }
    }

    public final void showLostConnection()
    {
        if(isAdded())
        {
            progressContainer.setVisibility(8);
            // The list is made invisible rather than gone, so it keeps its layout size while the
            // error view shows.
            listContainer.setVisibility(4);
            lostConnectionContainer.setVisibility(0);
        }
    }

    public final void showProgress()
    {
        if(isAdded())
        {
            progressContainer.setVisibility(0);
            listContainer.setVisibility(4);
            lostConnectionContainer.setVisibility(8);
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        Logger.log("onCreateView");
        // attachToRoot is false because the fragment manager itself adds the returned view to the
        // container.
        View view = layoutinflater.inflate(R.layout.base_recycleview_fragment, viewgroup, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.my_recycler_view);
        progressContainer = (LinearLayout)view.findViewById(R.id.progressContainer);
        listContainer = (LinearLayout)view.findViewById(R.id.listContainer);
        lostConnectionContainer = (LinearLayout)view.findViewById(R.id.lostConnectionContainer);
        retryButton = (ImageButton)view.findViewById(R.id.lostConnection);
        retryButton.setOnClickListener(new RetryClickListener(this));
        return view;
    }

}
