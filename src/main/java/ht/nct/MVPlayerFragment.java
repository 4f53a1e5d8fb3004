/*
 * Plays a music video on a screen that also has tabs for related videos, videos by the same
 * singer, and comments. At start-up the screen requests the video info for the shared current key.
 * The parsed fields go into application state and a payment check follows. A true payment result
 * sets the stream URI and, for the auto-play action, starts playback and tells the music service
 * to stop. The list tabs swap videos by updating the same shared state and broadcasting a change,
 * which reruns the payment check. Once the player is prepared, the view is sized to the video's
 * aspect ratio, the seek bar is polled every 500 ms, and rotation is unlocked.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ht.nct.customview.NCTVideoView;
import ht.nct.customview.ScrollingTextView;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.model.DownloadMessage;
import ht.nct.model.Video;
import ht.nct.policy.PlayerFragment;
import ht.nct.quickaction.ActionItem;
import ht.nct.quickaction.QuickAction;
import ht.nct.service.MusicService;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

/**
 * The activity registers itself on the video view as the prepare, error, completion and touch
 * listener.
 */
public class MVPlayerFragment extends PlayerFragment implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, View.OnTouchListener {
	
	private ScrollingTextView mSong;
	private TextView mSinger;
	private NCTVideoView mVideo;
	private LinearLayout mContent;
	private FrameLayout mTitle;
	private FrameLayout mVideoScreenHeight;
	private TextView mStartTime;
	private TextView mEndTime;
	private SeekBar mSeekbar;
	private ImageButton mPlay;
	private LinearLayout mSeekbarContainer;
	private LinearLayout mControl;

	/**
	 * Short side of the display in pixels, after the swap in onCreate.
	 */
	private int screen_width;
	/**
	 * Height of the portrait video box: 480 until onPrepared replaces it with the measured height
	 * of the video container.
	 */
	private int screen_height;
	/**
	 * Long side of the display in pixels.
	 */
	private int screen_large_height;
	/**
	 * Size reported by the player; both stay 0 until onPrepared, and while either is 0, resize
	 * fills the whole box.
	 */
	private int media_width, media_height;
	private boolean landscape;
	private boolean mControllerShowingStatus = false;
	/**
	 * Action of the launching intent; only the auto-play value makes playMV start the video by
	 * itself.
	 */
	private String mAction;
	private boolean mMVInfoRetried = false;
	
	/**
	 * Static so the list tabs can read it: set true when a payment check starts and false on
	 * prepare or error. While it is true, the tabs ignore taps on other videos.
	 */
	public static boolean mLoadingStatus = false;
	
	@Override
	public void setContent() {
		setContentView(R.layout.player_mv_activity);
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Locked to portrait before the base setup runs; onPrepared unlocks rotation 100 ms after
		// the video is ready.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		
		mSong = (ScrollingTextView) findViewById(R.id.song);
		mSinger = (TextView) findViewById(R.id.singer);
		mVideo = (NCTVideoView) findViewById(R.id.myVideo);
		
		mContent = (LinearLayout) findViewById(R.id.content_view);
		mTitle = (FrameLayout) findViewById(R.id.animation_layout);
		mStartTime = (TextView) findViewById(R.id.startTime);
		mEndTime = (TextView) findViewById(R.id.endTime);
		mSeekbar = (SeekBar) findViewById(R.id.timeSeekbar);
		mPlay = (ImageButton) findViewById(R.id.playButton);
		mSeekbarContainer = (LinearLayout) findViewById(R.id.seekbarContainer);
		mControl = (LinearLayout) findViewById(R.id.controlContainer);
		mVideoScreenHeight = (FrameLayout) findViewById(R.id.tt);
		
		DisplayMetrics metrics = new DisplayMetrics(); 
	    getWindowManager().getDefaultDisplay().getMetrics(metrics); 
	    screen_width = metrics.widthPixels;
	    screen_height = 480;
	    screen_large_height = metrics.heightPixels;
	    // Makes screen_width hold the short side and screen_large_height the long side, whichever
	    // way the device is held. For example, 1280x720 reported in landscape becomes width 720
	    // and large height 1280.
	    if (screen_width > screen_large_height) {
	    	int temp = screen_width;
			screen_width = screen_large_height;
			screen_large_height = temp;
	    }
			
		// controller callback
		mVideo.setOnCompletionListener(this);
		mVideo.setOnErrorListener(this);
		mVideo.setOnPreparedListener(this);
		mVideo.setOnTouchListener(this);
		
		mAction = getIntent().getAction();
		
		// The media size is still 0 here, so the video view is set to the full portrait box.
		resize();
		
		hideController();
		
		landscape = false;
				
		mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek, and only while playing; progress is in milliseconds
				// because mUpdateSeekbar sets the max to the duration.
				if (fromUser) {
					if (mVideo != null) {
						if (mVideo.isPlaying()) {
							mVideo.seekTo(progress);
						}
					}
				}
			}
		});
		
		//Load MV Information
		mDataCache.loadData(URLProvider.getMVInfo(mApplication.mCurrentKey, mApplication.mUser),
				mMVInfo);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Any link with data starts the music service. A path that reads nghemv once slashes are
		// removed, with an MV query parameter present, also runs a payment check, which reads the
		// key from shared application state.
		Uri data = intent.getData();
		if (data != null) {
			String temp = data.getPath().replace("/", "");
			Intent musicIntent = new Intent(this, MusicService.class);
			startService(musicIntent);
			if ((temp.equalsIgnoreCase("nghemv")) && (data.getQueryParameter("MV") != null)) {
				checkPayment();
			}	
		}
	}
	
	/**
	 * When a video parses, its fields are copied into the shared application state that playback,
	 * sharing and the menu read, and then payment is checked. An empty result repeats the same
	 * request once; a later empty result is ignored.
	 */
	private LoaderToUIListener mMVInfo = new LoaderToUIListener() {
		
		@Override
		public void loadedData(String result) {
			if (!TextUtils.isEmpty(result)) {
				Video value = JSONParser.parseVideoInfo(Utils.getJSONObject(result));
				
				if (value != null) {
					mSong.setText(value.name);
					mSinger.setText(value.singer);
					
					mApplication.mCurrentKey = value.key;
					mApplication.mSongID = value.songID;
					mApplication.mSong = value.name;
					mApplication.mSinger = value.singer;
					mApplication.mUploader = "";
					mApplication.mStreamURL = value.url;
					mApplication.mLinkVideo = value.LinkShare;
					
					checkPayment();
				}else {
					// An unparsable response leaves placeholder titles and runs no payment check,
					// so nothing plays.
					mSong.setText("Song");
					mSinger.setText("");
				}
			}else {
				if (mMVInfoRetried) return;
				mMVInfoRetried = true;
				// The retry uses the key and user that are current when it runs.
				if (mApplication != null) {
					mDataCache.loadData(URLProvider.getMVInfo(mApplication.mCurrentKey, mApplication.mUser),
							mMVInfo);
				}
			}
		}
	};
	
	private void checkPayment() {
		// Set before the request so the list tabs ignore taps until the player prepares or fails.
		mLoadingStatus = true;
		
		String phone_number = "";
		int source = 2;
		int type = 1;
		int product = 0;
		
		// Sends an empty phone number, the fixed source, type and product codes, the current key
		// and the music type; mLoaderToUIListener receives the answer.
		mDataCache.loadData(
				URLProvider.getCheckPayment(phone_number, mApplication.mCurrentKey,
						mApplication.mMusicType, source, type, product), mLoaderToUIListener);
	}
	
	/**
	 * A true payment result plays the video. A false one with a message opens that message as a
	 * URI through a view intent. An empty response does nothing.
	 */
	private LoaderToUIListener mLoaderToUIListener = new LoaderToUIListener() {
		
		@Override
		public void loadedData(String result) {
			if (!TextUtils.isEmpty(result)) {
				DownloadMessage error = JSONParser.parseCheckPayment(Utils.getJSONObject(result));
				
				if (error.result != false) {
					playMV();
				}else {
					if (!TextUtils.isEmpty(error.message)) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(error.message));
						startActivity(intent);
					}
				}
			}
		}
	};
	
	private void playMV() {
		// Stops any playing video before pointing the view at the new stream URL.
		if (mVideo != null) {
			if (mVideo.isPlaying()) {
				mVideo.stopPlayback();
			}
		}
		
		try {
			Uri video = Uri.parse(mApplication.mStreamURL);
			mVideo.setVideoURI(video);
			
			//Play video automatically
			if ((!TextUtils.isEmpty(mAction)) && (mAction.equals("PLAYAUTOMATICCALY"))) {
				playVideo();
				
				resize();
			}else {
				mPlay.setBackgroundResource(R.drawable.play_button);
			}
			
		} catch (NullPointerException error) {
			error.printStackTrace();
			
			processError();
		} catch (Exception error) {
			error.printStackTrace();
			
			processError();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 5 with RESULT_OK plays the video, and any other result for it shows a
		// payment error toast; other request codes are ignored.
		switch (requestCode) {
		case 5:
			if (resultCode == RESULT_OK) {
				playMV();
			}else {
				Toast.makeText(this, getString(R.string.mv_payment_error), Toast.LENGTH_SHORT)
					.show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts the video, then sends the stop action to the music service so background audio does
	 * not play over it.
	 */
	private void playVideo() {
		mVideo.start();
		
		//Stop playing background
		Intent musicIntent = new Intent(this, MusicService.class);
		musicIntent.setAction("ht.nct.stopmusic");
		startService(musicIntent);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each touch down toggles the controls. Hiding by touch also drops the pending auto-hide
		// message so it cannot fire later. Returning false leaves the event unconsumed by this
		// listener.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!mControllerShowingStatus) {
				showController();
			}else {
				mTurnOffOn.removeCallbacksAndMessages(null);
				hideController();
			}
		}
		return false;
	}
	
	private void hideController() {
		mControllerShowingStatus = false;
		mSeekbarContainer.setVisibility(View.GONE);
		mControl.setVisibility(View.GONE);
	}
	private void showController() {
		mControllerShowingStatus = true;
		mSeekbarContainer.setVisibility(View.VISIBLE);
		mControl.setVisibility(View.VISIBLE);
		
		// Hides the controls again 2 seconds after they are shown.
		mTurnOffOn.sendEmptyMessageDelayed(0, 2000);
	}
	private Handler mTurnOffOn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideController();
		}
	};
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// A finished video is loaded again through playMV, so it restarts only with the auto-play
		// action; otherwise the play image is shown.
		if (mVideo != null) {
			playMV();
		}
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		processError();
		// Returning true tells the MediaPlayer contract that the error was handled.
		return true;
	}
	private void processError() {
		mLoadingStatus = false;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Cancels the advertisement timer and hides the ad before the video shows.
		if (mAdvertisementTimer != null) {
			mAdvertisementTimer.removeCallbacksAndMessages(null);
		}
		
		mAdv.setVisibility(View.GONE);
		// Uses the container's measured height as the portrait box height, then resizes only when
		// the player reports a real video size.
		screen_height = mVideoScreenHeight.getHeight();
		media_width = mp.getVideoWidth();
		media_height = mp.getVideoHeight();
        if (media_width > 0 && media_height > 0)
        	resize();
        
        // Starts the seek bar polling loop.
        mUpdateSeekbar.sendEmptyMessage(0);
        
        mAllowOrientaion.sendEmptyMessageDelayed(0, 100);
        mLoadingStatus = false;
	}
	private Handler mAllowOrientaion = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			//Allow rotate
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	};
	
	/**
	 * Each tick shows the elapsed and remaining seconds and sets the seek bar range to the
	 * duration in milliseconds, then reschedules itself 500 ms later. The loop ends once the video
	 * is not playing, and OnPauseClicked restarts it. Example: at 65000 of 200000 ms, the start
	 * label shows 65 s and the end label 135 s.
	 */
	private Handler mUpdateSeekbar = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mVideo != null) {
				if (mVideo.isPlaying()) {
					mStartTime.setText(Utils.makeTimeString(MVPlayerFragment.this, 
		        				mVideo.getCurrentPosition()/1000));
		        	mEndTime.setText(Utils.makeTimeString(MVPlayerFragment.this, 
		        			(mVideo.getDuration()-mVideo.getCurrentPosition())/1000));
		        	
		        	
		        	mSeekbar.setMax(mVideo.getDuration());
		            mSeekbar.setProgress(mVideo.getCurrentPosition());
		            
		            int duration = mVideo.getDuration();
		            int percent = Utils.getProgressPercentage(mVideo.getBufferPercentage(), duration);
		            mSeekbar.setSecondaryProgress(percent);
		            
		            mUpdateSeekbar.sendEmptyMessageDelayed(0, 500);
				}
			}
		}
	};
	
	/**
	 * The tab that sends this broadcast has already written the new video into application state.
	 * This handler shows the ad again, refreshes the titles and reruns the payment check.
	 */
	private BroadcastReceiver mChangeMV = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mAdv.setVisibility(View.VISIBLE);
			mSong.setText(mApplication.mSong);
			mSinger.setText(mApplication.mSinger);
		
			checkPayment();
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered only between resume and pause, so a change broadcast sent while paused is not
		// received.
		IntentFilter iff = new IntentFilter("ht.nct.changevideo");
		LocalBroadcastManager.getInstance(this).registerReceiver(mChangeMV, iff);
	}
	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mChangeMV);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mVideo != null) {
			mVideo.stopPlayback();
		}
	}
	
	@Override
	public void onBackPressed() {
	    //Back button happen
		if (closeScreen()) {
			super.onBackPressed();
		}
	}
	
	/**
	 * Stops playback, drops the video view reference and cancels pending seek bar ticks.
	 * Afterwards mVideo is null, so the null checks elsewhere skip video work. It returns true on
	 * every call.
	 */
	private boolean closeScreen() {
		if (mVideo != null) {
			mVideo.stopPlayback();
			mVideo = null;
		}
		if (mUpdateSeekbar != null) {
			mUpdateSeekbar.removeCallbacksAndMessages(null);
		}
		return true;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// 2 is the value of Configuration.ORIENTATION_LANDSCAPE.
		landscape = 2 == newConfig.orientation;
		// Landscape hides the content and title areas and goes full screen around the resized
		// video; portrait shows them again.
		int visibility = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE
		        : View.VISIBLE;
		
		mContent.setVisibility(visibility);
		mTitle.setVisibility(visibility);
		
		resize();
		
		if (landscape) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	
	/**
	 * Box: in landscape it is long side by short side, in portrait screen_width by screen_height.
	 * Both are scaled by the width factor, keeping the aspect ratio, and both shrink only if the
	 * height overflows. Example: a 640x360 video in a 720x480 box gives factor 1.125, so 720x405.
	 */
	public void resize() {
		int w;
		int h;
		int max_w;
		int max_h;
		if (landscape) {
			max_w = landscape ? screen_large_height : screen_width;
			max_h = landscape ? screen_width : screen_large_height;
		} else {
			max_w = landscape ? screen_height : screen_width;
			max_h = landscape ? screen_width : screen_height;
		}
		w = max_w;
		h = max_h;
		if (media_width > 0 && media_height > 0) {
			float temp_w = media_width;
			float temp_h = media_height;
			float factor = (float) max_w / temp_w;
			temp_w *= factor;
			temp_h *= factor;
			// A second pass runs only when fitting the width overflows the height. For example, a
			// 480x640 video in a 720x480 box first becomes 720x960, then shrinks by 0.5 to
			// 360x480.
			if (temp_h > max_h) {
				factor = (float) max_h / temp_h;
				temp_w *= factor;
				temp_h *= factor;
			}
			// The casts truncate fractions of a pixel.
			w = (int) temp_w;
			h = (int) temp_h;
		}
		// Skipped once closeScreen has cleared the view.
		if (mVideo != null) {
			mVideo.setDimensions(w, h);
			// Sets both the view's size and the surface buffer size, so the two match.
			mVideo.getHolder().setFixedSize(w, h);
		}
	}
	
	@Override
	public void addTabs() {
		// Adds three tabs, each with an icon only and no arguments for its fragment.
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("mvreleated").setIndicator(
						createTabView(R.drawable.ic_related)),
						MVReleatedFragment.class,
				null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("mvsamesinger").setIndicator(
						createTabView(R.drawable.ic_cungcasi)),
				MVSameSingerFragment.class,
				null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("mvcomment").setIndicator(
						createTabView(R.drawable.ic_comment)),
				MVCommentFragment.class,
				null);
	}

	private View createTabView(int resID) {
		// Inflated without a parent; the tab host attaches it.
		View v = LayoutInflater.from(this).inflate(R.layout.each_tab, null);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		icon.setImageResource(resID);
		return v;
	}
	
	public void onCloseClicked(View view) {
		// Releases the player before finishing the activity.
		if (closeScreen()) {
			finish();
		}
	}
	public void OnPauseClicked(View view) {
		// Pausing shows the play image and stops the seek bar loop. Resuming starts playback,
		// stops background music, shows the pause image and restarts the loop.
		if (mVideo.isPlaying()) {
			mVideo.pause();
			mPlay.setBackgroundResource(R.drawable.play_button);
			
			mUpdateSeekbar.removeCallbacksAndMessages(null);
		}else {
			playVideo();
			mPlay.setBackgroundResource(R.drawable.pause_button);
			
			mUpdateSeekbar.sendEmptyMessage(0);
		}
	}
	
	public void OnVideoMenuClicked(View view) {
		// Builds the menu on the first use and then shows it.
		addMenuBar(view);
		
		mMenuQuickAction.show();
	}
	
	@Override
	public void addMenuBar(View view) {
		// Built only once, anchored to the view passed on that first call; later calls reuse it.
		if (mMenuQuickAction == null) {
            likeAction = new ActionItem();
            likeAction.setTitle(getString(R.string.like));
            likeAction.setIcon(getResources().getDrawable(R.drawable.ic_like_normal));
            likeAction.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mActionType = 2;
					
					// Without a signed-in user the login dialog is shown instead of the like
					// request; the menu is dismissed either way.
					if (TextUtils.isEmpty(mApplication.mUser)) {
						showLoginNCTDialog();
					}else {
						mDataCache.loadData(URLProvider.doLike(mApplication.mMusicType, 
								mApplication.mCurrentKey, mApplication.mUser), likeListener);
					}
					
					mMenuQuickAction.dismiss();
				}
			});
            
            commentAction = new ActionItem();
            commentAction.setTitle(getString(R.string.comments));
            commentAction.setIcon(getResources().getDrawable(R.drawable.ic_comment_normal));
            commentAction.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mActionType = 4;
					
					// Without a signed-in user the login dialog is shown instead of the comment
					// dialog.
					if (TextUtils.isEmpty(mApplication.mUser)) {
						showLoginNCTDialog();
					}else {
						showPostCommentDialog();
					}
					mMenuQuickAction.dismiss();
				}
			});
          
            mMenuQuickAction = new QuickAction(view);
            mMenuQuickAction.addActionItem(likeAction);
            mMenuQuickAction.addActionItem(commentAction);

            mMenuQuickAction.setAnimStyle(4);
            mMenuQuickAction.createActionList();
        }
	}
	
	public void OnVideoShareClicked(View view) {
		openShare(view);
	}
}
