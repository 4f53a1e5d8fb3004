/*
 * Lists music videos by genre. onCreate requests the type-3 category list, and each genre chosen
 * through updateContent restarts URLProvider.getSearchData paging at page 1, ten items per page.
 */
package ht.nct;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import ht.nct.data.URLProvider;
import ht.nct.policy.NCTListViewSliderMV;

import vn.cyrarex.nhaccuatui.R;

public class TypeVideoFragment extends NCTListViewSliderMV{
	private String genreKey = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataCache.loadData(URLProvider.getCategory(3), mCategoryLoaderToUI);
		mTitleImg.setImageResource(R.drawable.music_video_title);
	}

	@Override
	public void threadLoadData() {

		// Scroll paging stays idle until a non-empty genre key has been set.
		if(!TextUtils.isEmpty(genreKey))
			mDataCache.loadData(
					URLProvider.getSearchData(3, "", genreKey, mCurrentPage++,
							10), mLoadedToUIListener);
	}

	@Override
	public void updateContent(String genreKey) {
		mCurrentPage = 1;
		mAdapter.getData().clear();
		mAdapter.notifyDataSetChanged();
		this.genreKey = genreKey;
		showLoadingData();
		mDataCache.loadData(
				URLProvider.getSearchData(3, "", genreKey, mCurrentPage++,
						10), mLoadedToUIListener);
	}

	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		// Re-requests mCurrentPage for the current genre without advancing the page counter.
		mDataCache.loadData(
				URLProvider.getSearchData(3, "", genreKey, mCurrentPage,
						10), mLoadedToUIListener);
	}

}
