/*
 * Turns the event-list HTTP reply into rows for the fragment's event list. While the fragment is
 * attached, it parses the JSON with Gson, and only a non-empty list builds a fresh EventAdapter,
 * shows the list view and gives the 3G layout a list-item background. A null or empty list, a
 * detached fragment, a parse error or a failed request leaves the views unchanged.
 */
package com.cyrarex.fragment;

import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.adapter.EventAdapter;
import com.cyrarex.model.EventListData;

import com.cyrarex.logging.Logger;
import cz.msebera.android.httpclient.Header;
import vn.cyrarex.nhaccuatui.R;

final class EventListResponseHandler extends TextHttpResponseHandler {
	private MyMusicFragment fragment;

	EventListResponseHandler(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			if (fragment.isAdded()) {
				Logger.log(response);
				EventListData mList = new Gson().fromJson(response, EventListData.class);
				if (mList != null && mList.mList != null && mList.mList.size() > 0) {
					EventAdapter mAdapter = new EventAdapter(fragment.getActivity());
					mAdapter.replaceItems(mList.mList);
					fragment.mEventListView.setAdapter(mAdapter);
					fragment.mEventListView.setVisibility(ListView.VISIBLE);
					fragment.threeGViettelLayout.setBackgroundResource(R.drawable.local_listview_background_item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		
	}
}
