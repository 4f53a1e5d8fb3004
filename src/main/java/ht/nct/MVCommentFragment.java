/*
 * Shows paged comments, ten per request, for the item in mApplication.mSongID, reusing the list,
 * paging state and loader from CommentFragment. Every request passes type 3. While resumed, an
 * "ht.nct.update.comment" broadcast clears the adapter and reloads from page 1. The comment button
 * sends a local broadcast asking for the login dialog when no user is stored, or the post-comment
 * dialog otherwise.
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

public class MVCommentFragment extends CommentFragment {
    
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("ht.nct.update.comment");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateComment, intentFilter);
    }   
    
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateComment);
    }
    
    private BroadcastReceiver mUpdateComment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With the post-increment, this request asks for page 1 and leaves mCurrentPage at 2,
            // so the next scroll load asks for page 2.
            mCurrentPage = 1;
            if (mAdapter != null) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
            mDataCache.loadData(URLProvider.getComments(3, mApplication.mSongID, "",
                    mCurrentPage++, 10), mLoadedToUIListener);
        }
    };
    
    @Override
    public void threadRefreshData() {
        mPullToRefresh = true;
        mCurrentPage = 1;        
        mNoScrollToUpdate = false;
        mDataCache.loadData(URLProvider.getComments(3, mApplication.mSongID, "",
                mCurrentPage++, 10), mLoadedToUIListener);
    }
    
    @Override
    public void threadLoadData() {
        // Scroll loading stops while mNoScrollToUpdate is true; threadRefreshData resets it to
        // false.
        if (!mNoScrollToUpdate) {
            String lastID = "";
            // lastID is the id of the last comment shown, or "" when the list is empty, as on a
            // first load.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                Comment comment = (Comment) mAdapter.getData().get(mAdapter.getData().size() - 1);
                lastID = String.valueOf(comment.id);
            }
            mDataCache.loadData(URLProvider.getComments(3, mApplication.mSongID, lastID, mCurrentPage++, 10), mLoadedToUIListener);
            mOldKey = mApplication.mCurrentKey;
        }
    }  
    
    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        String lastID = "";
        if (mAdapter != null && mAdapter.getCount() > 0) {
            Comment comment = (Comment) mAdapter.getData().get(mAdapter.getData().size() - 1);
            lastID = String.valueOf(comment.id);
        }
        // Unlike threadLoadData, mCurrentPage is not advanced. For example, after page 2 has
        // loaded it is 3, and this asks for page 3 again on each click.
        mDataCache.loadData(URLProvider.getComments(3, mApplication.mSongID, lastID, mCurrentPage, 10), mLoadedToUIListener);
        mOldKey = mApplication.mCurrentKey;
    }  
    
    @Override
    public void onCommentClickListener(View v) {
        // An empty mUser means no one is logged in, since loginFail resets it to "".
        if (TextUtils.isEmpty(mApplication.mUser)) {
            Intent intent = new Intent("ht.nct.login.dialog");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } else {
            Intent intent = new Intent("ht.nct.postcomment.dialog");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent); 
        }
    }
}
