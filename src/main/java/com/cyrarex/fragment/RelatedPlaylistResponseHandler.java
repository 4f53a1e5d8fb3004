package com.cyrarex.fragment;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Passes the related-playlist response to its fragment.
 */
final class RelatedPlaylistResponseHandler extends TextHttpResponseHandler {
  private RelatedPlaylistFragment owner;

  RelatedPlaylistResponseHandler(RelatedPlaylistFragment fragment) {
    owner = fragment;
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
    owner.onLoadMoreFinished(owner.page);
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, String responseString) {
    // processResult catches nothing itself, so parse errors are caught and printed here, then
    // handled like a failed request.
    try {
      owner.processResult(responseString);
    } catch (Exception e) {
      e.printStackTrace();
      owner.onLoadMoreFinished(owner.page);
    }
  }
}
