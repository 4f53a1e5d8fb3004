/*
 * Shared base activity that wraps every screen in one frame: a sliding sidebar layout with a menu,
 * a search box, a now-playing button and a magic key button. onCreate installs the frame layout
 * first, and the overridden setContentView then inflates a subclass's layout into the frame's
 * content area. Subclasses must therefore call super.onCreate before they call setContentView.
 * onResume re-reads playback and login state from the shared NCTApplication object each time the
 * screen comes back. Touches on the content and taps on the menu button open and close the sidebar
 * through AnimationLayout and its listener callbacks.
 */
package ht.nct.policy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ht.nct.DownloadPlayerActivity;
import ht.nct.PlaylistPlayerFragment;
import ht.nct.SearchFragment;
import ht.nct.SongsPlayerFragment;
import ht.nct.application.NCTApplication;
import ht.nct.customview.AnimationLayout;
import ht.nct.magickey.CustomButtonView;
import ht.nct.menuview.MenuView;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class BaseActivity extends FragmentActivity implements AnimationLayout.ActionListener{

	private AnimationLayout mRootView;
	private ImageButton mPlayingBtn;
	protected ImageView mTitleImg;
	private EditText mSearch;
	protected MenuView mMenuView;
	protected CustomButtonView mMagicKey;
	protected NCTApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Calls the superclass method directly, because this class's own setContentView needs this
		// frame to exist already.
		super.setContentView(R.layout.default_main_activity);

		mRootView = (AnimationLayout) findViewById(R.id.animation_layout);
		// Registers this activity for the sidebar callbacks further down.
		mRootView.setListener(this);

		mPlayingBtn = (ImageButton) findViewById(R.id.playingBtn);

		mTitleImg = (ImageView) findViewById(R.id.titleImg);

		mMenuView = (MenuView) findViewById(R.id.menuView);
		mMagicKey = (CustomButtonView) findViewById(R.id.magicKey);

		mSearch = (EditText) findViewById(R.id.search);
		mApplication = (NCTApplication) getApplication();
		mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Search, done, go and unspecified IME actions all start a search with the box's
				// text, which may be empty; any other action returns false, so the keyboard's
				// default handling runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED
						|| actionId == EditorInfo.IME_ACTION_GO) {
					Intent searchIntent = new Intent(BaseActivity.this,
							SearchFragment.class);
					searchIntent.putExtra("KEYWORD", mSearch.getText().toString());
					// If the search screen is already running, this flag brings it to the front
					// instead of stacking a new copy.
					searchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(searchIntent);
					handled = true;
				}
				return handled;
			}
		});

		mMenuView.setApplication(mApplication);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed from the application's shared flag on every resume, so the button matches the
		// state the flag holds at that moment.
		if(!mApplication.mPlayingMusic){
			mPlayingBtn.setVisibility(View.GONE);
		}else{
			mPlayingBtn.setVisibility(View.VISIBLE);
		}
		// A non-empty mUser counts as logged in; the magic key shows only when the user is logged
		// in and Utils.getMagicKey also returns true.
		if(!TextUtils.isEmpty(mApplication.mUser)){
			mMenuView.setAccount(mApplication.mUser);
			mMenuView.showNCTView();
			if(Utils.getMagicKey(this)){
				mMagicKey.setVisibility(View.VISIBLE);
			}else{
				mMagicKey.setVisibility(View.GONE);
			}
		}else{
			mMenuView.setAccount(R.drawable.ic_login,getString(R.string.login));
			mMenuView.hideNCTView();
			mMagicKey.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes an open sidebar when the screen is left, so the screen comes back with the
		// sidebar shut.
		if (mRootView != null && mRootView.isOpening()) {
			mRootView.closeSidebar();
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(mMagicKey != null){
			mMagicKey.release();
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Requires onCreate to have run first, since content_view belongs to the frame layout;
		// each call replaces whatever layout was inflated there before.
		LinearLayout mContentView = (LinearLayout) findViewById(R.id.content_view);
		mContentView.removeAllViews();
		getLayoutInflater().inflate(layoutResID, mContentView);
		super.setContentView(mRootView);
	}

	@Override
	public boolean onContentTouchedWhenOpening() {
		// A tap on the content while the sidebar is open only closes the sidebar and returns true.
		mRootView.closeSidebar();
		return true;
	}

	@Override
	public void onSidebarOpened() {
	}

	@Override
	public void onSidebarClosed() {
	}

	public void onMenuClicked(View view) {
		mRootView.toggleSidebar();
	}

	public void onPlayingClicked(View view) {
		// music type: 1 = song, 2 = playlist, 4 = downloaded
		switch (mApplication.mMusicType) {
		// Each listed type opens its matching player with the PLAYING action; any other type does
		// nothing.
		case 1:
			Intent intent = new Intent(this, SongsPlayerFragment.class);
			intent.setAction("PLAYING");
			startActivity(intent);
			break;
		case 2:
			Intent intent2 = new Intent(this, PlaylistPlayerFragment.class);
			intent2.setAction("PLAYING");
			startActivity(intent2);
			break;
		case 4:
			Intent intent4= new Intent(this, DownloadPlayerActivity.class);
			intent4.setAction("PLAYING");
			startActivity(intent4);
			break;
		default:
			break;
		}
	}
}
