/*
 * List fragment that switches among a progress container, a list container and a lost-connection
 * container, all inflated from one layout; subclasses supply onRetry for the retry button.
 * onCreateView must run before any show or hide method, because those methods use the container
 * fields it assigns. Each of those methods does nothing unless the fragment is added.
 */
package com.cyrarex.policy;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

public abstract class StatefulListFragment extends ListFragment
{
	private LinearLayout progressContainer;
	private LinearLayout listContainer;
	private LinearLayout lostConnectionContainer;
	private ImageButton lostConnectionButton;

	/**
	 * Called when the lost-connection button is clicked.
	 */
	public abstract void onRetry();

	/**
	 * Unlike hideAll, this leaves the progress container in whatever state it has.
	 */
	public final void hideListAndError()
	{
		if (isAdded())
		{
			// Across these methods the list is made INVISIBLE rather than GONE, so it keeps its
			// layout space while hidden, whereas the other containers leave the layout.
			this.listContainer.setVisibility(View.INVISIBLE);
			this.lostConnectionContainer.setVisibility(View.GONE);
		}
	}


	public final void showProgress()
	{
		if (isAdded())
		{
			this.progressContainer.setVisibility(View.VISIBLE);
			this.listContainer.setVisibility(View.INVISIBLE);
			this.lostConnectionContainer.setVisibility(View.GONE);
		}
	}


	public final void showList()
	{
		if (isAdded())
		{
			this.progressContainer.setVisibility(View.GONE);
			this.listContainer.setVisibility(View.VISIBLE);
			this.lostConnectionContainer.setVisibility(View.GONE);
		}
	}


	public final void showLostConnection()
	{
		if (isAdded())
		{
			this.progressContainer.setVisibility(View.GONE);
			this.listContainer.setVisibility(View.INVISIBLE);
			this.lostConnectionContainer.setVisibility(View.VISIBLE);
		}
	}


	public final void hideAll()
	{
		if (isAdded())
		{
			this.progressContainer.setVisibility(View.GONE);
			this.listContainer.setVisibility(View.INVISIBLE);
			this.lostConnectionContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{
		Logger.log("onCreateView");
		View v = inflater.inflate(R.layout.base_list_fragment, container, false);
		this.progressContainer = (LinearLayout) v.findViewById(R.id.progressContainer);
		this.listContainer = (LinearLayout) v.findViewById(R.id.listContainer);
		this.lostConnectionContainer = (LinearLayout) v.findViewById(R.id.lostConnectionContainer);
		this.lostConnectionButton = (ImageButton) v.findViewById(R.id.lostConnection);
		// The listener is attached each time the view is created, because every inflation yields a
		// new button.
		this.lostConnectionButton.setOnClickListener(new RetryClickListener(this));
		return v;
	}
}
