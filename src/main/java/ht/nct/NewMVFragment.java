/*
 * Shows the newHotMV listing ten per page under an ad banner that refreshes itself. Each resume
 * requests the ad for the current user, and advListener parses the response. The listener either
 * shows the image, hides the whole frame when the ad has no image, or hides just the image for ad
 * type 2 or an empty response. A shown image re-arms a 45-second handler message that reloads the
 * ad, and onPause clears the resumed flag and the pending message so no reload fires while paused.
 */
package ht.nct;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.lastest.MVLastestActivity;
import ht.nct.model.Advertisement;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class NewMVFragment extends MVLastestActivity {

	protected FrameLayout mAdv;
	protected ImageView mQuangCao;
	private Advertisement mMessage;
	private boolean mAdvResumed;
	private ImageDownloader imageDownloader;
	
	@Override
	public void threadLoadData() {
		if(!mNoScrollToUpdate)
		{
			mDataCache.loadData(URLProvider.newHotMV(mCurrentPage++, 10), mLoadedToUIListener);
		}
	}
	
	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		// Unlike the scroll load, this call also advances the page, so each click asks for the
		// next page.
		mDataCache.loadData(URLProvider.newHotMV(mCurrentPage++, 10), mLoadedToUIListener);
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mAdv = (FrameLayout) findViewById(R.id.adv);
		mQuangCao = (ImageView) findViewById(R.id.quangcao);
		imageDownloader = new ImageDownloader(this, null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mAdvResumed = true;
		mDataCache.loadData(URLProvider.getAdv(mApplication.mUser, "MOBILE_ANDROID_MAIN"), advListener);
	}
	
	@Override
	protected void onPause() {
		mAdvResumed = false;
		// Removing the queued message stops the refresh chain. A load already in flight can still
		// reach advListener, but it cannot re-arm the timer because mAdvResumed is false.
		mAdvertisementTimer.removeMessages(0);
		super.onPause();
	}
	
	// Reloads the advertisement when the delayed refresh message arrives
	private Handler mAdvertisementTimer = new Handler() {
		public void handleMessage(Message msg) {
			if (mDataCache != null) {
				// Timer reloads pass an empty user string, unlike the reload in onResume.
				mDataCache.loadData(URLProvider.getAdv("", "MOBILE_ANDROID_MAIN"), advListener);
			}
		};
	};
	
	private LoaderToUIListener advListener = new LoaderToUIListener() {
		
		@Override
		public void loadedData(String data) {
			if (!TextUtils.isEmpty(data)) {
				// An empty response skips this line, so mMessage keeps the previous ad and its url
				// stays clickable. A null parse result clears it and stops the refresh chain.
				mMessage = JSONParser.parseAdv(Utils.getJSONObject(data));
				if (mMessage != null) {
					if (mMessage.adType != 2) {
						if (!TextUtils.isEmpty(mMessage.image)) {
								showNCTAd();
								imageDownloader.loadImage(mMessage.image, mQuangCao);
						    	// Only a shown image re-arms the 45,000 ms refresh, and only while
						    	// the screen is resumed; a pending message is replaced, so a single
						    	// chain runs.
						    	if (mAdvResumed) {
						    		mAdvertisementTimer.removeMessages(0);
						    		mAdvertisementTimer.sendEmptyMessageDelayed(0, 45*1000);
						    	}
						    }
						else
							closeAd();
					} 
					else
						showAdmob();
				}
				
			} else {
				showAdmob();
			}
		}
	};
	
	public void onBackClicked(View view) {
		finish();
	}

	public void onPlayingClicked(View view) {
	}
	
	public void closeAd() {
		mAdv.setVisibility(View.GONE);
	}
	
	public void showNCTAd() {
		mAdv.setVisibility(View.VISIBLE);
		mQuangCao.setVisibility(View.VISIBLE);
	}
	public void showAdmob() {
		// Leaves mAdv's visibility as it was, so a frame hidden by an earlier imageless ad stays
		// hidden.
		mQuangCao.setVisibility(View.GONE);
	}
	
	public void onAdvClicked(View view) {
		if(mMessage != null) {
	        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mMessage.url));
	        startActivity(browserIntent);
		}
    }
}
