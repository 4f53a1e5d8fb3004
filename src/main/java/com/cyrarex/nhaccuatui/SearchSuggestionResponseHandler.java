/*
 * Receives search suggestion replies and decodes and parses them into the activity's suggestions
 * list. It then sends an empty message to the activity's suggestionHandler so the list can be
 * shown.
 */
package com.cyrarex.nhaccuatui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.dataloader.JSONParser;
import com.cyrarex.util.TrackingUtils;

import cz.msebera.android.httpclient.Header;
import com.cyrarex.logging.Logger;

final class SearchSuggestionResponseHandler extends TextHttpResponseHandler {
	private SearchActivity activity;

	SearchSuggestionResponseHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			Logger.log(responseString);
			// A body containing the text "code":224 is skipped, leaving the previous suggestions
			// in place; a null body throws here and is caught.
			if (!responseString.contains("\"code\":224")) {
				activity.suggestions = JSONParser
						.parseSearchSuggestion(TrackingUtils.decodeResponse(responseString));
				activity.suggestionHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
