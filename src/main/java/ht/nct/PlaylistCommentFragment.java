/*
 * Shows the comments of the playlist identified by mApplication.mPlaylistID, filling the paging
 * hooks of CommentFragment with getComments requests for 10 comments per page. Each request sends
 * mCurrentPage and then advances it; scroll loads and retries also send the id of the last loaded
 * comment. A local broadcast on ht.nct.update.comment, received only between onResume and onPause,
 * clears the list and reloads from page 1.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import ht.nct.data.URLProvider;
import ht.nct.model.Comment;
import ht.nct.policy.CommentFragment;

public class PlaylistCommentFragment extends CommentFragment {

	private BroadcastReceiver mUpdateComment = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			mCurrentPage = 1;

			if (mAdapter != null) {
				mAdapter.getData().clear();
				mAdapter.notifyDataSetChanged();
			}

			// Post-increment: page 1 is requested and the counter becomes 2 for the next scroll
			// load.
			mDataCache.loadData(URLProvider.getComments(2, mApplication.mPlaylistID, "", mCurrentPage++,
					10), mLoadedToUIListener);

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter("ht.nct.update.comment");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateComment, intentFilter);
	}

	@Override
	public void threadRefreshData() {
		mPullToRefresh = true;
		mCurrentPage = 1;
		mNoScrollToUpdate = false;
		mDataCache.loadData(URLProvider.getComments(2, mApplication.mPlaylistID, "", mCurrentPage++,
				10), mLoadedToUIListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so no updates are received while paused.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateComment);
	}

	@Override
	public void threadLoadData() {

		// Skipped once paging has stopped; threadRefreshData clears the flag again.
		if (!mNoScrollToUpdate) {
			String lastDate = "";

			if (mAdapter != null && mAdapter.getCount() > 0) {
				lastDate = String.valueOf(((Comment) mAdapter.getData().get(mAdapter.getData().size() - 1)).id);
			}

			mDataCache.loadData(URLProvider.getComments(2, mApplication.mPlaylistID, lastDate, mCurrentPage++,
					10), mLoadedToUIListener);
			mOldKey = mApplication.mCurrentKey;
		}
	}

	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		String lastDate = "";

		if (mAdapter != null && mAdapter.getCount() > 0) {
			lastDate = String.valueOf(((Comment) mAdapter.getData().get(mAdapter.getData().size() - 1)).id);
		}

		// A retry resends mCurrentPage and advances it, so the counter again holds the next page.
		mDataCache.loadData(URLProvider.getComments(2, mApplication.mPlaylistID, lastDate, mCurrentPage++,
				10), mLoadedToUIListener);
		mOldKey = mApplication.mCurrentKey;
	}

	@Override
	public void onCommentClickListener(View v) {
		// Without a signed-in user a login dialog broadcast goes out instead of the post-comment
		// one.
		if (TextUtils.isEmpty(mApplication.mUser)) {
			// User has not signed
			Intent intent = new Intent("ht.nct.login.dialog");
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		} else {
			// User has signed
			Intent intent = new Intent("ht.nct.postcomment.dialog");
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

		}

	}
}
