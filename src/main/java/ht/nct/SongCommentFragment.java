/*
 * Shows the comments for the song whose ID is in mApplication.mSongID, fetching them ten per page
 * through mDataCache and URLProvider.getComments, with results going to mLoadedToUIListener.
 * Scroll loads and the click handler append the next page and pass the id of the last comment
 * already shown. Pull-to-refresh and an "ht.nct.update.comment" broadcast both restart at page 1.
 * The receiver is registered in onResume and unregistered in onStop. Tapping the comment control
 * sends a local broadcast asking for a login dialog or a post-comment dialog.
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

public class SongCommentFragment extends CommentFragment {

	/**
	 * Empties the list before refetching, so page 1 is not appended after the old rows.
	 */
	private BroadcastReceiver mUpdateComment = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// reload comments of the song
			mAdapter.getData().clear();
			mAdapter.notifyDataSetChanged();

			mCurrentPage = 1;
			// The post-increment requests page 1 and leaves mCurrentPage at 2, so the next scroll
			// load asks for page 2.
			mDataCache.loadData(
					URLProvider.getComments(1,
							mApplication.mSongID, "", mCurrentPage++,
							10), mLoadedToUIListener);
		}
	};

	public SongCommentFragment() {
	}

	@Override
	public void threadLoadData() {
		// Once mNoScrollToUpdate is set, scroll-triggered loads do nothing until threadRefreshData
		// clears it.
		if (mNoScrollToUpdate) {
			return;
		}

		String lasted_comment = "";
		// The id of the last row in the adapter is sent as a cursor. When there is no adapter or
		// it is empty, the cursor stays "".
		if (mAdapter != null && mAdapter.getCount() > 0) {
			lasted_comment = String.valueOf(((Comment) mAdapter
					.getData().get(mAdapter.getData().size() - 1)).id);
		}
		mDataCache.loadData(URLProvider.getComments(1,
				mApplication.mSongID, lasted_comment, mCurrentPage++,
				10), mLoadedToUIListener);

		// Records in mOldKey which song key this load was made for.
		mOldKey = mApplication.mCurrentKey;
	}

	@Override
	public void threadRefreshData() {
		mPullToRefresh = true;
		mCurrentPage = 1;
		mNoScrollToUpdate = false;
		mDataCache.loadData(URLProvider.getComments(1,
				mApplication.mSongID, "", mCurrentPage++,
				10), mLoadedToUIListener);
	}

	@Override
	public void onCommentClickListener(View v) {
		// With no stored user, a login dialog is requested instead of the comment form.
		if (TextUtils.isEmpty(mApplication.mUser)) {
			Intent intent = new Intent("ht.nct.login.dialog");
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		} else {
			Intent intent = new Intent("ht.nct.postcomment.dialog");
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		}
	}

	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);

		String lasted_comment = "";
		if (mAdapter != null && mAdapter.getCount() > 0) {
			lasted_comment = String.valueOf(((Comment) mAdapter
					.getData().get(mAdapter.getData().size() - 1)).id);
		}
		// Like threadLoadData, this advances mCurrentPage to the next page.
		mDataCache.loadData(URLProvider.getComments(1,
				mApplication.mSongID, lasted_comment, mCurrentPage++,
				10), mLoadedToUIListener);

		mOldKey = mApplication.mCurrentKey;
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter changePlaylist = new IntentFilter(
				"ht.nct.update.comment");
		// Unregistering first means a repeated onResume never leaves two registrations, each of
		// which would reload the list.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateComment);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateComment, changePlaylist);
	}

	@Override
	public void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateComment);
	}
}
