/*
 * Receives the playlist detail request's result for PlaylistDetailFragment. A failure reports the
 * fragment's current page to onLoadMoreFinished. A non-empty success body goes to processResult,
 * which catches its own parse errors.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class PlaylistDetailResponseHandler extends TextHttpResponseHandler {
  private PlaylistDetailFragment owner;

  PlaylistDetailResponseHandler(PlaylistDetailFragment fragment) {
    owner = fragment;
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers,
    String responseString, Throwable error) {
    owner.onLoadMoreFinished(owner.page);
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers,
    String responseString) {
    // A null or empty body makes no call on the fragment at all.
    if (!TextUtils.isEmpty(responseString)) {
      owner.processResult(responseString);
    }
  }

}
