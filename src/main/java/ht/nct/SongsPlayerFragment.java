/*
 * Shows the single-song player screen. On creation it requests song info for the application's
 * current key, fills the title, singer and uploader labels, and copies the parsed fields onto the
 * shared application object. It then either runs a payment check or re-syncs the UI, depending on
 * the intent action. The music service does the playback, and two handlers poll it to drive the
 * seek bar, the time labels and the buffer bar. While the screen is resumed, local broadcasts
 * re-sync the labels or rerun the payment check, and a quick-action menu offers download, like,
 * add-to-playlist and comment, each of which needs a logged-in user.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONObject;

import ht.nct.customview.ScrollingTextView;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.model.DownloadMessage;
import ht.nct.model.Song;
import ht.nct.policy.PlayerFragment;
import ht.nct.quickaction.ActionItem;
import ht.nct.quickaction.QuickAction;
import ht.nct.service.MusicService;
import ht.nct.utils.DebugLog;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class SongsPlayerFragment extends PlayerFragment {
	private static final String TAG = "SongsPlayerFragment";
	protected SeekBar mTimeSeekbar;
	private ImageButton mNextBtn, mPreBtn;
	protected TextView mStartTime, mEndTime;
	private TextView mSinger;
    private TextView mUploader;
	private ScrollingTextView mSong;
	protected ImageButton mPauseBtn;
	/**
	 * Intent action captured in onCreate. playSong treats "PLAYAUTOMATICCALY" as a request to
	 * check payment and start playback, any other non-empty action as a request to only re-sync
	 * the UI, and an empty action as nothing to do.
	 */
	protected String mAction;
	/**
	 * The "OPENMAIN" extra, defaulting to 0. When it is 1, closing or pressing back brings
	 * MainActivity to the front before this screen finishes.
	 */
	private int mOpenMain;
	/**
	 * Chooses what mCheckPaymentListener does after a positive check: 0 plays the song, and 1
	 * downloads it and then resets to 0. onNewIntent sets it from the link path.
	 */
	int paymentType = 0;
	/**
	 * Limits mSongInfo so that an empty song-info response triggers at most one reload per
	 * activity instance.
	 */
	private boolean mSongInfoRetried = false;
	
	@Override
	public void setContent() {
		setContentView(R.layout.player_song_activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mNextBtn = (ImageButton) findViewById(R.id.next);
		mPreBtn = (ImageButton) findViewById(R.id.previous);
		mUploader = (TextView) findViewById(R.id.uploader);
		mSong = (ScrollingTextView) findViewById(R.id.song);
		mSinger = (TextView) findViewById(R.id.singer);
		mPauseBtn = (ImageButton) findViewById(R.id.pause);
		mTimeSeekbar = (SeekBar) findViewById(R.id.timeSeekbar);
		mStartTime = (TextView) findViewById(R.id.startTime);
		mEndTime = (TextView) findViewById(R.id.endTime);
		
		// Next and previous start disabled with the disabled artwork, and nothing in this class
		// enables them again.
		mNextBtn.setEnabled(false);
		mPreBtn.setEnabled(false);
		mNextBtn.setBackgroundResource(R.drawable.ic_disable_next);
		mPreBtn.setBackgroundResource(R.drawable.ic_disable_previous);
		
		mTimeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only drags by the user seek the service. The periodic setProgress calls from
				// mUpdateSeekbar arrive with fromUser false, so they never feed back into the
				// service. Progress is in the service's getTime units, because the max is set from
				// getDuration.
				if (fromUser && mMusicService != null) {
					mMusicService.seekTo(progress);
				}
			}
		});

		mAction = getIntent().getAction();
		mOpenMain = getIntent().getIntExtra("OPENMAIN", 0);
		// get song info
		mDataCache.loadData(URLProvider.getSongInfo(mApplication.mCurrentKey, mApplication.mUser), mSongInfo);
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Registered here and unregistered in onPause, so song-update and song-choice broadcasts
        // sent while the screen is paused are not delivered.
        IntentFilter iff= new IntentFilter("ht.nct.updatesong");  
        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateSong, iff); 
        IntentFilter chooseSong = new IntentFilter("ht.nct.chooseasong");
        LocalBroadcastManager.getInstance(this).registerReceiver(mChooseSong, chooseSong);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateSong);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mChooseSong);
	}

	@Override
	protected void onDestroy() {
		// Drops pending polling messages so neither handler touches views or the service after the
		// activity is gone.
		mUpdateSeekbar.removeCallbacksAndMessages(null);
		mUpdateNetwork.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri data = intent.getData();
		if (data != null) {
			// The link path with every slash removed; for example "/taibaihat/" becomes
			// "taibaihat".
			String temp = data.getPath().replace("/", "");
			Intent musicIntent = new Intent(this, MusicService.class);
			// Starts the music service so it is running before a payment result tries to play
			// through it.
			startService(musicIntent);
			// "taibaihat" with an M query parameter switches to download mode, and "nghebaihat"
			// switches back to play mode. Any other path, or a missing M, leaves paymentType
			// unchanged. checkPayment runs for every link that carries data.
			if (temp.equalsIgnoreCase("taibaihat")) {
				if (data.getQueryParameter("M") != null) {
					paymentType = 1;
				}
			} else if (temp.equalsIgnoreCase("nghebaihat")) {
				paymentType = 0;
			}
			checkPayment();
		}
	}

	@Override
	public void addTabs() {
		// The order of the addTab calls sets the tab indices: related songs is 0, lyric is 1 and
		// comment is 2.
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("songreleated").setIndicator(
						createTabView(R.drawable.ic_related)),
				SongReleatedFragment.class, null);
		mTabsAdapter
				.addTab(mTabHost.newTabSpec("songlyric").setIndicator(
						createTabView(R.drawable.ic_lyric)),
						SongLyricFragment.class, null);

        mTabsAdapter.addTab(
				mTabHost.newTabSpec("songcomment").setIndicator(
						createTabView(R.drawable.ic_comment)),
				SongCommentFragment.class, null);		
	}
	
	/**
	 * Inflates the shared each_tab layout and sets only its icon, so the tabs carry no text label.
	 */
	private View createTabView(int resID) {
		View view = LayoutInflater.from(this).inflate(R.layout.each_tab, null);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		icon.setImageResource(resID);
		return view;
	}
	
	/**
	 * Builds a Song from the fields that mSongInfo last stored on the application object. As a
	 * side effect it resets repeat and shuffle on the service to 0, so mMusicService must be
	 * non-null when this is called.
	 */
	private Song updateASong(){
		Song song = new Song();
		song.key = mApplication.mCurrentKey;
		song.name =  mApplication.mSong; 
		song.songID = mApplication.mSongID;
		song.singer = mApplication.mSinger; 
		song.uploader = mApplication.mUploader;
		song.streamURL = mApplication.mStreamURL;
		mMusicService.setRepeatType(0);
		mMusicService.setShuffleType(0);
		return song;
	}
	
	/**
	 * Replaces the service's list with this one song, plays index 0 and turns repeat on. It does
	 * nothing while the service is null or isLoaded is false.
	 */
	public void playASong(Song song){
		if (mMusicService != null && mMusicService.isLoaded()) {
			mMusicService.updateSongsList(song);
			mMusicService.playSong(0);
			mMusicService.setRepeat(true);
		}
	}

	private LoaderToUIListener mSongInfo = new LoaderToUIListener() {

		@Override
		public void loadedData(String data) {
			// Three outcomes: a parsed song fills the labels and the application state, a null
			// parse shows placeholder labels, and an empty response is retried once.
			if (!TextUtils.isEmpty(data)) {
				Song song = JSONParser.parseSongInfo(Utils.getJSONObject(data));
				if (song != null) {
					mUploader.setText(song.uploader);
					mSong.setText(song.name);
					mSinger.setText(song.singer);
					// Stored on the application so that updateASong, updateSong and the like
					// request all read the same current song.
					mApplication.mSongID = song.songID;
					mApplication.mSong = song.name;
					mApplication.mSinger = song.singer;
					mApplication.mUploader = song.uploader;
					mApplication.mStreamURL = song.streamURL;
					// Must follow the assignments above, because checkPayment leads to
					// updateASong, which reads them.
					playSong();
				} else {
					mUploader.setText("");
					mSong.setText("Song");
					mSinger.setText("");
				}
			} else {
                // The first empty response reissues the same request. A second empty response
                // returns silently and leaves the labels as the layout set them.
                if (mApplication == null) return;
                if (mSongInfoRetried) return;
                mSongInfoRetried = true;
				mDataCache.loadData(URLProvider.getSongInfo(mApplication.mCurrentKey, mApplication.mUser),
						mSongInfo);
			}
		}
	};
	
	private LoaderToUIListener mCheckPaymentListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String data) {
			// Concatenating with "" makes a null response log as the text "null" instead of
			// passing null.
			DebugLog.logError(TAG, data + "");
			if (!TextUtils.isEmpty(data)) {
				JSONObject jsonData = Utils.getJSONObject(data);
				DownloadMessage dm = JSONParser.parseCheckPayment(jsonData);
				// On a positive result, paymentType decides between immediate playback and a
				// download.
				if (dm.result) {
					if (paymentType == 0) {
						playASong(updateASong());
					} else {
						// download
						downloadSongPayment();
						paymentType = 0;
					}
				} else {
					// On a negative result, the message field is parsed as a URI and opened with
					// ACTION_VIEW. An empty message opens nothing.
					DebugLog.logError(TAG, "You must recharge the money " + data);
					if (!TextUtils.isEmpty(dm.message)) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(dm.message));
						startActivity(intent);
					}
				}
			}
		}
	};
	
	/**
	 * Only songs (mMusicType 1) are checked. For any other type no request is sent and the
	 * listener never fires, so nothing plays from here. The source, mode and amount values are
	 * fixed and passed through unchanged.
	 */
	private void checkPayment() {
		String key = mApplication.mCurrentKey;
		int source = 2;
		int mode = 1;
		int amount = 0;
		if (mApplication.mMusicType == 1) {
			mDataCache.loadData(URLProvider.getCheckPayment("", key, mApplication.mMusicType, source, mode, amount)
					, mCheckPaymentListener);
		}
	}
	
	public void onCloseClicked(View view){
		closeScreen();
	}

	/**
	 * With OPENMAIN set to 1, FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MainActivity
	 * instance forward instead of stacking a new one. This screen then finishes either way.
	 */
	private void closeScreen() {
		if (mOpenMain == 1) {
			Intent mainScreen = new Intent(SongsPlayerFragment.this,
					MainActivity.class);
			mainScreen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(mainScreen);
		}
		finish();
	}
	
	/**
	 * Performs the same main-screen handoff as closeScreen, then the default back handling
	 * finishes the activity.
	 */
	public void onBackPressed() {
		if (mOpenMain == 1) {
			Intent mainScreen = new Intent(SongsPlayerFragment.this,
					MainActivity.class);
			mainScreen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(mainScreen);
		}
		super.onBackPressed();
	};
	
	/**
	 * Toggles playback and swaps the button image. Pausing stops the seek-bar loop, and resuming
	 * restarts it with an immediate message. Without a service it does nothing.
	 */
	public void OnPauseClicked(View v) {
		if (mMusicService == null)
			return;
		if (mMusicService.isPlaying()) {
			mMusicService.pauseSong();
			mPauseBtn.setBackgroundResource(R.drawable.play_button);
			mUpdateSeekbar.removeCallbacksAndMessages(null);
		} else {
			mMusicService.resumeSong();
			mPauseBtn.setBackgroundResource(R.drawable.pause_button);
			mUpdateSeekbar.sendEmptyMessage(0);
		}
	}
	
	private BroadcastReceiver mUpdateSong = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Without a bound service the screen cannot show or control playback, so it closes.
			if (mMusicService != null) {
				updateSong();
			} else {
				closeScreen();
			}
		}
	};
	
	private BroadcastReceiver mChooseSong = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Choosing a song reruns the payment check. In play mode this replaces the service
			// list with the application's current song.
			checkPayment();
		}
	};

	/**
	 * Copies the labels from application state, starts both polling loops and turns repeat on. It
	 * requires a non-null mMusicService.
	 */
	private void updateSong() {
		mUploader.setText(mApplication.mUploader);
		mSinger.setText(mApplication.mSinger);
		mSong.setText(mApplication.mSong);
		mUpdateSeekbar.sendEmptyMessage(0);
		mUpdateNetwork.sendEmptyMessage(0);
		mMusicService.setRepeat(true);
	}
	
	/**
	 * Seek-bar loop that runs every 500 ms while the service is playing. It stops itself the first
	 * time playback is off, and OnPauseClicked or updateSong restarts it. Example: time 65000 and
	 * duration 200000 give 65 seconds elapsed and 135 seconds remaining, each formatted by
	 * Utils.makeTimeString.
	 */
	private Handler mUpdateSeekbar = new Handler() {
		public void handleMessage(Message msg) {
			if(mMusicService.isPlaying()){
				mStartTime.setText(Utils
						.makeTimeString(
								SongsPlayerFragment.this,
								mMusicService.getTime() / 1000L));
				mEndTime.setText(Utils
						.makeTimeString(
								SongsPlayerFragment.this,
								(mMusicService.getDuration() - mMusicService
										.getTime()) / 1000L));
				mTimeSeekbar.setMax((int) mMusicService.getDuration());
				mTimeSeekbar.setProgress((int) mMusicService.getTime());
				mUpdateSeekbar.sendEmptyMessageDelayed(0, 500);
			}
		};
	};
	
	/**
	 * Buffer loop that runs every 100 ms while the service is loaded. It sets the secondary
	 * progress from Utils.getProgressPercentage of getPercent and the duration. If the service is
	 * not loaded, the loop ends without rescheduling.
	 */
	private Handler mUpdateNetwork = new Handler() {
		public void handleMessage(Message msg) {
			if(mMusicService.isLoaded()){
				int duration = (int) mMusicService.getDuration();
				int percent = Utils.getProgressPercentage(
						mMusicService.getPercent(), duration);
				mTimeSeekbar.setSecondaryProgress(percent);
				// Stops polling once the returned value reaches the duration, which is also the
				// seek bar's max. Otherwise it checks again 100 ms later.
				if (percent >= duration) {
					mUpdateNetwork.removeCallbacksAndMessages(null);
				} else {
					mUpdateNetwork.sendEmptyMessageDelayed(0, 100);
				}
			}
		};
	};

	/**
	 * Runs only after song info has loaded and the labels are set. Without a service it closes the
	 * screen instead of leaving a player that cannot play.
	 */
	private void playSong() {
		if (!TextUtils.isEmpty(mAction)){
			if (mMusicService != null) {
				if (mAction.equals("PLAYAUTOMATICCALY")) {
                    checkPayment();
				} else {
					updateSong();
				}
				// Shows the pause image because playback is expected to be running after either
				// branch.
				mPauseBtn.setBackgroundResource(R.drawable.pause_button);
			} else {
				closeScreen();
			}
		} 
	}

	/**
	 * Builds the quick-action menu on the first call only and reuses it afterwards, so the view
	 * from that first call stays the anchor. Each item records mActionType (0 download, 2 like, 3
	 * playlist, 4 comment) before the login check, then dismisses the menu.
	 */
	public void addMenuBar(View view){
		if(mMenuQuickAction == null){
			downloadOneAction = new ActionItem();
			downloadOneAction.setTitle(getString(R.string.download));
			downloadOneAction.setIcon(getResources().getDrawable(R.drawable.ic_download_normal));
			downloadOneAction.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mActionType = 0;
					if (TextUtils.isEmpty(mApplication.mUser)) {
						showLoginNCTDialog();
					} else {
						downloadSongPayment();
					}
					mMenuQuickAction.dismiss();
				}
			});
			
			likeAction = new ActionItem();
			likeAction.setTitle(getString(R.string.like));
			likeAction.setIcon(getResources().getDrawable(R.drawable.ic_like_normal));
			likeAction.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mActionType = 2;
					if (TextUtils.isEmpty(mApplication.mUser)) {
                        showLoginNCTDialog();
					} else {
						// Sends a like request for the current key and music type. The result goes
						// to likeListener.
						mDataCache.loadData(
                                URLProvider.doLike(mApplication.mMusicType, mApplication.mCurrentKey, mApplication.mUser),
                                likeListener);
					}
					mMenuQuickAction.dismiss();
				}
			});
			
			addPlaylistAction = new ActionItem();
			addPlaylistAction.setTitle(getString(R.string.addplaylist));
			addPlaylistAction.setIcon(getResources().getDrawable(R.drawable.ic_add_playlist));
			addPlaylistAction.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mActionType = 3;
					if (TextUtils.isEmpty(mApplication.mUser)) {
						showLoginNCTDialog();
					} else {
						Intent intent = new Intent(SongsPlayerFragment.this, PlaylistActivity.class);
						startActivity(intent);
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
					if (TextUtils.isEmpty(mApplication.mUser)) {
						showLoginNCTDialog();
					} else {
						showPostCommentDialog();
					}
					mMenuQuickAction.dismiss();
				}
			});
			
			mMenuQuickAction = new QuickAction(view);
			// Items appear in the order they are added: download, like, add to playlist, comment.
			mMenuQuickAction.addActionItem(downloadOneAction);
			mMenuQuickAction.addActionItem(likeAction);
			mMenuQuickAction.addActionItem(addPlaylistAction);
			mMenuQuickAction.addActionItem(commentAction);
			mMenuQuickAction.setAnimStyle(4);
			mMenuQuickAction.createActionList();
		}
	}

}
