/*
 * Base fragment that inflates a grid layout and switches between three states: a progress
 * indicator, the grid container and a lost-connection panel whose button calls onRetry. The show
 * methods use views looked up in onCreateView, so calling them before it throws a
 * NullPointerException.
 */
package com.cyrarex.gridviewfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public class GridViewFragment extends Fragment {

	public GridViewWithHeaderAndFooter gridView;

	private LinearLayout progressContainer;
	private RelativeLayout listContainer;
	private LinearLayout lostConnectionContainer;
	private ImageButton lostConnectionButton;
	
	/**
	 * Does nothing here. Subclasses override it to reload, and the lost-connection button calls it
	 * through RetryClickListener.
	 */
	public void onRetry() {
		
	}

	public final void showProgress() {
		progressContainer.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the grid container's space in the layout while it is
		// hidden.
		listContainer.setVisibility(View.INVISIBLE);
		lostConnectionContainer.setVisibility(View.GONE);
		lostConnectionButton.setVisibility(View.INVISIBLE);
	}

	public final void showList() {
		progressContainer.setVisibility(View.GONE);
		listContainer.setVisibility(View.VISIBLE);
		lostConnectionContainer.setVisibility(View.GONE);
	}
	
	public final void showLostConnection() {
		progressContainer.setVisibility(View.GONE);
		listContainer.setVisibility(View.INVISIBLE);
		lostConnectionContainer.setVisibility(View.VISIBLE);
		lostConnectionButton.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.log("onCreateView");
		final View view = inflater.inflate(R.layout.custom_grid_fragment, container, false);
		gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gridview);
		progressContainer = (LinearLayout) view.findViewById(R.id.progressContainer);
		listContainer = (RelativeLayout) view.findViewById(R.id.listContainer);
		lostConnectionContainer = (LinearLayout) view.findViewById(R.id.lostConnectionContainer);
		lostConnectionButton = (ImageButton) view.findViewById(R.id.lostConnection);
		
		lostConnectionButton.setOnClickListener(new RetryClickListener(this));

		return view;
	}
	
}
