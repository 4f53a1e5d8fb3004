/*
 * Parses the related-app JSON with Gson and appends each entry of Data to the fragment's adapter.
 * Network failures and exceptions during parsing both show the lost-connection view. Any reply
 * that parses without an exception ends in showList.
 */
package com.cyrarex.fragment;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.OtherAppListData;

import cz.msebera.android.httpclient.Header;

final class OtherAppResponseHandler extends TextHttpResponseHandler {
	private OtherAppFragment fragment;

	OtherAppResponseHandler(OtherAppFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		fragment.showLostConnection();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			Gson g = new Gson();
			OtherAppListData response = g.fromJson(responseString, OtherAppListData.class);
			// Only code 0 adds items; other codes still reach showList with whatever the
			// adapter holds.
			if (response != null && response.code == 0) {
				if (response.Data != null) {
					for (int i = 0; i < response.Data.length; i++) {
						fragment.adapter.addItem(response.Data[i]);
					}

					// One refresh after all items are added rather than one per item.
					fragment.adapter.notifyDataSetChanged();
				}
			}

			fragment.showList();
		} catch (Exception e) {
			e.printStackTrace();
			fragment.showLostConnection();
		}

	}

}
