/*
 * Lists the signed-in user's songs ten at a time, loaded through the inherited cache into the
 * inherited list listener.
 */
package ht.nct;

import android.os.Bundle;
import android.view.View;

import ht.nct.data.URLProvider;
import ht.nct.policy.NCTListViewSong;

import vn.cyrarex.nhaccuatui.R;

public class MySongs extends NCTListViewSong {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mTitleImg.setImageResource(R.drawable.bai_hat_cua_tui);
	}
	
	@Override
	public void threadLoadData() {
		if(!mNoScrollToUpdate) {
			// The current page is sent before it advances, so each scroll load asks for the next
			// page in turn.
			mDataCache.loadData(URLProvider.getMySong(mApplication.mUser, mCurrentPage++, 10), mLoadedToUIListener);
		}
	}
	
	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		// Reloads the current page; the counter is not advanced here.
		mDataCache.loadData(URLProvider.getMySong(mApplication.mUser, mCurrentPage, 10), mLoadedToUIListener);
	}
	
}
