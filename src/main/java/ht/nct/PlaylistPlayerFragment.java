/*
 * Runs the playlist player screen. On creation it looks up its views and asks mDataCache for the
 * current playlist's info; the result fills the header and mApplication, and the stored shuffle
 * and repeat settings are applied to mMusicService. While resumed it listens for three local
 * broadcasts (song update, playlist change, service loaded) and drives two self-rescheduling
 * handlers that move the seekbar's playback and buffering marks. onPause undoes each registration
 * and clears both handlers' queues. Button handlers send play, pause, skip, repeat and shuffle
 * commands to the service and keep button images and stored settings in step, while deep-link
 * intents pick a download or payment check from the URI path.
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

import ht.nct.customview.ScrollingTextView;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.model.Playlist;
import ht.nct.policy.PlayerFragment;
import ht.nct.service.MusicService;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class PlaylistPlayerFragment extends PlayerFragment {

	protected TextView mUploader;
	protected ScrollingTextView mSong;
	protected TextView mSinger;
	protected SeekBar mTimeSeekbar;
	protected TextView mStartTime;
	protected TextView mEndTime;
	protected ImageButton mPauseBtn;
	protected ImageButton mRepeat;
	protected ImageButton mShuffle;

	protected ScrollingTextView mSongTxt;

	/**
	 * Set from the launching intent's action in onCreate and read by mLoadedService; being static,
	 * one value is shared by every instance and the latest onCreate overwrites it.
	 */
	public static String mAction;
	/**
	 * The "OPENMAIN" extra, 0 when absent; the value 1 makes close and back bring MainActivity to
	 * the front first.
	 */
	private int mOpenMain;
	/**
	 * Per-instance flag that limits the empty-response retry in mPlaylistInfo to one extra
	 * request.
	 */
	private boolean mPlaylistInfoRetried = false;

	// used for get playlist info
	private LoaderToUIListener mPlaylistInfo = new LoaderToUIListener() {

		@Override
		public void loadedData(String source) {
			// An empty response sends the same request again with this listener, but only once;
			// a later empty response is ignored. With no current key the screen closes instead.
			if (!TextUtils.isEmpty(source)) {
				// A non-empty response is parsed into a Playlist; a null result falls through to
				// the placeholder texts below.
				Playlist playlist = JSONParser.parsePlaylistInfo(Utils
						.getJSONObject(source));
				if (playlist != null) {
					String uploader = playlist.poster;
					mUploader.setText(uploader);

					mSong.setText(playlist.name);
					mSinger.setText(playlist.singer);

					// Copying the fields into mApplication lets mUpdateSongOfPlaylist and other
					// screens read the same header values back later.
					mApplication.mPlaylistID = playlist.listID;
					mApplication.mUploader = playlist.poster;
					mApplication.mSong = playlist.name;
					mApplication.mSinger = playlist.singer;
					mApplication.mCurrentImage = playlist.thumbURL;
					if (mApplication != null)
						mApplication.mPlaylistID = playlist.listID;
				} else {
					mUploader.setText("");
					mSong.setText("Song");
					mSinger.setText("");
				}
			} else {
				if (mPlaylistInfoRetried) return;
				mPlaylistInfoRetried = true;
				if (mApplication != null && mApplication.mCurrentKey != null)
					mDataCache.loadData(URLProvider.getPlaylistInfo(
							mApplication.mCurrentKey, mApplication.mUser),
							mPlaylistInfo);
				else
					finish();
			}
		}
	};

	/**
	 * The view lookups come before the info request, because the request's listener writes into
	 * mUploader, mSong and mSinger.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mUploader = (TextView) findViewById(R.id.uploader);
		mSong = (ScrollingTextView) findViewById(R.id.song);
		mSinger = (TextView) findViewById(R.id.singer);
		mTimeSeekbar = (SeekBar) findViewById(R.id.timeSeekbar);
		mStartTime = (TextView) findViewById(R.id.startTime);
		mEndTime = (TextView) findViewById(R.id.endTime);
		mPauseBtn = (ImageButton) findViewById(R.id.pause);
		mRepeat = (ImageButton) findViewById(R.id.repeat);
		mShuffle = (ImageButton) findViewById(R.id.shuffle);
		mSongTxt = (ScrollingTextView)findViewById(R.id.songTxt);

		// The request is keyed by mApplication.mCurrentKey and mUser, so the key must be set
		// before this screen starts.
		mDataCache.loadData(URLProvider.getPlaylistInfo(
				mApplication.mCurrentKey, mApplication.mUser), mPlaylistInfo);

		// set up for seekbar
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
				// Only user drags seek, so the setProgress calls made by mUpdateSeekbar do not
				// loop back into the service; progress is in the same units as getTime because the
				// max is set to getDuration.
				if (fromUser && mMusicService != null && mMusicService.isLoaded()) {
					mMusicService.seekTo(progress);
				}
			}
		});

		mAction = getIntent().getAction();
		mOpenMain = getIntent().getIntExtra("OPENMAIN", 0);

		// The service may not be bound yet; in that case mLoadedService refreshes the buttons once
		// the service broadcasts that it is loaded. Shuffle type 2 and repeat type 1 are the
		// active button states.
		if (mMusicService != null) {
			mMusicService.setShuffleStatus(Utils.getShuffle(this));
			mMusicService.setRepeatType(Utils.getRepeat(this));

			if (mMusicService.getShuffleType() == 2) {
				mShuffle.setBackgroundResource(R.drawable.active_random_button);
			} else {
				mShuffle.setBackgroundResource(R.drawable.random_button);
			}

			if (mMusicService.getRepeatType() == 1) {
				mRepeat.setBackgroundResource(R.drawable.repeat_all_button);
			} else {
				mRepeat.setBackgroundResource(R.drawable.no_repeat_button);
			}

		}
	}

	/**
	 * Slashes are stripped from the path before a case-insensitive match, so "/taiplaylist/"
	 * becomes "taiplaylist", which sets music type 2 and the current key from the "L" parameter.
	 * The service is started for any URI, and unmatched paths send "ht.nct.checkpayment".
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		if (uri != null) {
			Intent service = new Intent(this, MusicService.class);
			startService(service);
			String temp = uri.getPath().replace("/", "");
			if (temp.equalsIgnoreCase("taibaihatplaylist")) {
				if (uri.getQueryParameter("M") != null) {
					mApplication.mCurrentSongKey = uri
							.getQueryParameter("M");
					downloadSongPayment();
				}
			} else if (temp
					.equalsIgnoreCase("taiplaylist")) {
				if (uri.getQueryParameter("L") != null) {
					mApplication.mMusicType = 2;
					mApplication.mCurrentKey = uri
							.getQueryParameter("L");
					downloadSongsPayment();
				}
			} else {
				Intent i = new Intent("ht.nct.checkpayment");
				LocalBroadcastManager.getInstance(this).sendBroadcast(i);
			}
		}
	}

	/**
	 * Each receiver registered here is unregistered in onPause, and the two update loops are
	 * restarted only if a song is already playing.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter playing = new IntentFilter("ht.nct.updatesong");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mUpdateSong, playing);
		IntentFilter playlistChanged = new IntentFilter("ht.nct.changeplaylist");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mUpdateSongOfPlaylist, playlistChanged);
		IntentFilter shuffle = new IntentFilter("ht.nct.loadedmusicservice");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mLoadedService, shuffle);
		if (mMusicService != null) {
			if (mMusicService.isPlaying()) {
				if (mUpdateSeekbar != null) {
					mUpdateSeekbar.sendEmptyMessage(0);
					mSongTxt.setText(mMusicService.getCurrentSongName());
				}
				if (mUpdateNetwork != null) {
					mUpdateNetwork.sendEmptyMessage(0);
				}
			}

			if (mMusicService.isPlaying()) {
				mPauseBtn.setBackgroundResource(R.drawable.pause_button);
			} else {
				mPauseBtn.setBackgroundResource(R.drawable.play_button);
			}
		}
	}

	/**
	 * Clearing both handlers' queues stops their self-rescheduling loops while the screen is not
	 * visible.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				mUpdateSong);
		LocalBroadcastManager.getInstance(this)
				.unregisterReceiver(mUpdateSongOfPlaylist);
		LocalBroadcastManager.getInstance(this)
		.unregisterReceiver(mLoadedService);
		if (mUpdateSeekbar != null) {
			mUpdateSeekbar.removeCallbacksAndMessages(null);
		}
		if (mUpdateNetwork != null) {
			mUpdateNetwork.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void setContent() {
		setContentView(R.layout.player_playlist_activity);
	}

	/**
	 * Tabs are added in order, so the songs tab is index 0, which mUpdateSongOfPlaylist selects;
	 * the tags are what onSaveInstanceState stores.
	 */
	@Override
	public void addTabs() {
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("hotplaylist").setIndicator(createTabView(R.drawable.ic_song)),
				PlaylistSongsFragment.class, null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("hotmv").setIndicator(createTabView(R.drawable.ic_related)),
				PlaylistRelatedFragment.class, null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("topsong").setIndicator(createTabView(R.drawable.ic_comment)),
				PlaylistCommentFragment.class, null);
	}

	/**
	 * With FLAG_ACTIVITY_REORDER_TO_FRONT an existing MainActivity is brought forward rather than
	 * a new one being created before this screen finishes.
	 */
	public void onCloseClicked(View view) {
		if (mOpenMain == 1) {
			Intent mainScreen = new Intent(this, MainActivity.class);
			mainScreen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(mainScreen);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		if (mOpenMain == 1) {
			Intent mainScreen = new Intent(this, MainActivity.class);
			mainScreen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(mainScreen);
		}
		super.onBackPressed();
	}

	/**
	 * Toggles between 1 and 0, with any value other than 1 becoming 1; the choice is saved through
	 * Utils.setRepeat so onCreate and mLoadedService can restore it.
	 */
	public void onRepeatClicked(View view) {
		if (mMusicService == null)
			return;
		int type = mMusicService.getRepeatType();
		if (type == 1) {
			mRepeat.setBackgroundResource(R.drawable.no_repeat_button);
			mMusicService.setRepeatType(0);
			Utils.setRepeat(this, 0);
		} else {
			mRepeat.setBackgroundResource(R.drawable.repeat_all_button);
			mMusicService.setRepeatType(1);
			Utils.setRepeat(this, 1);
		}
	}

	/**
	 * Toggles between 2 and 0, with any value other than 2 becoming 2, and saves the choice
	 * through Utils.setShuffle.
	 */
	public void onShuffleClicked(View view) {
		if (mMusicService == null)
			return;
		int type = mMusicService.getShuffleType();
		if (type == 2) {
			mShuffle.setBackgroundResource(R.drawable.random_button);
			mMusicService.setShuffleType(0);
			Utils.setShuffle(this, 0);
		} else {
			mShuffle.setBackgroundResource(R.drawable.active_random_button);
			mMusicService.setShuffleType(2);
			Utils.setShuffle(this, 2);
		}
	}

	/**
	 * Ignored until the service reports a loaded song; the current song is stopped before moving
	 * back.
	 */
	public void OnPreviousClicked(View view) {
		if (mMusicService != null && mMusicService.isLoaded()) {
			mMusicService.stopSong();
			mMusicService.preSong();
		}
	}

	/**
	 * Same guard and stop-first order as the previous button, moving forward in the list.
	 */
	public void OnNextClicked(View view) {
		if (mMusicService != null && mMusicService.isLoaded()) {
			mMusicService.stopSong();
			mMusicService.nextSong();
		}
	}

	/**
	 * Pausing drops pending seekbar ticks; resuming sends one message, which restarts the 500 ms
	 * loop.
	 */
	public void OnPauseClicked(View view) {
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

	// updates the seekbar and time labels while playing
	private Handler mUpdateSeekbar = new Handler() {
		// Reschedules itself every 500 ms only while playing, so the loop ends by itself on pause.
		// For duration 200000 and time 50000, the start label gets 50 seconds, the end label the
		// remaining 150 seconds, and the bar max 200000 with progress 50000.
		@Override
		public void handleMessage(Message msg) {
			if (mMusicService.isPlaying()) {
				mStartTime.setText(Utils.makeTimeString(PlaylistPlayerFragment.this,
						mMusicService.getTime() / 1000));
				mEndTime.setText(Utils.makeTimeString(PlaylistPlayerFragment.this,
						(mMusicService.getDuration() - mMusicService.getTime()) / 1000));
				mTimeSeekbar
						.setMax((int) mMusicService.getDuration());
				mTimeSeekbar
						.setProgress((int) mMusicService.getTime());
				mUpdateSeekbar.sendEmptyMessageDelayed(0, 500);
			}
		};
	};

	private Handler mUpdateNetwork = new Handler() {
		// Sets the buffered mark every 100 ms from getPercent scaled against the duration and
		// stops once it reaches the total; if nothing is loaded it ends without rescheduling.
		@Override
		public void handleMessage(Message msg) {
			if (mMusicService.isLoaded()) {
				int total = (int) mMusicService.getDuration();
				int progress = Utils.getProgressPercentage(
						mMusicService.getPercent(), total);
				mTimeSeekbar.setSecondaryProgress(progress);
				if (progress >= total) {
					mUpdateNetwork.removeCallbacksAndMessages(null);
				} else {
					mUpdateNetwork.sendEmptyMessageDelayed(0, 100);
				}
			}
		}
	};
	// receive updated song status
	private BroadcastReceiver mUpdateSong = new BroadcastReceiver() {

		// Shows the "SONGNAME" extra, matches the pause button to the playing state and restarts
		// both update loops.
		@Override
		public void onReceive(Context context, Intent intent) {
			mSongTxt.setText(intent.getStringExtra("SONGNAME"));
			if (mMusicService.isPlaying()) {
				mPauseBtn.setBackgroundResource(R.drawable.pause_button);
			} else {
				mPauseBtn.setBackgroundResource(R.drawable.play_button);
			}
			mUpdateSeekbar.sendEmptyMessage(0);
			mUpdateNetwork.sendEmptyMessage(0);
		}
	};
	
	private BroadcastReceiver mUpdateSongOfPlaylist = new BroadcastReceiver() {

		// Stops the current song and reloads the header from mApplication, which
		// PlaylistRelatedFragment.startPlaylistPlayer fills before sending
		// "ht.nct.changeplaylist", then returns to the songs tab.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mMusicService != null)
				mMusicService.stopSong();
			mUploader.setText(mApplication.mUploader);
			mSong.setText(mApplication.mSong);
			mSinger.setText(mApplication.mSinger);
			mTabHost.setCurrentTab(0);
		}

	};

	private BroadcastReceiver mLoadedService = new BroadcastReceiver() {

		// When the screen was opened with an action other than "PLAYING", any playing song is
		// stopped and the stored shuffle and repeat settings are reapplied; in every case the
		// buttons are redrawn from the service's modes.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!TextUtils.isEmpty(mAction) && !mAction.equals("PLAYING")) {
				if (mMusicService.isPlaying())
					mMusicService.stopSong();
				mMusicService.setShuffleType(Utils
						.getShuffle(PlaylistPlayerFragment.this));
				mMusicService.setRepeatType(Utils.getRepeat(PlaylistPlayerFragment.this));
			}

			if (mMusicService.getShuffleType() == 2) {
				mShuffle.setBackgroundResource(R.drawable.active_random_button);
			} else {
				mShuffle.setBackgroundResource(R.drawable.random_button);
			}

			if (mMusicService.getRepeatType() == 1) {
				mRepeat.setBackgroundResource(R.drawable.repeat_all_button);
			} else {
				mRepeat.setBackgroundResource(R.drawable.no_repeat_button);
			}
		}
	};

	/**
	 * Inflates one tab indicator with no parent and sets its icon.
	 */
	private View createTabView(int resID) {
		View view = LayoutInflater.from(this).inflate(R.layout.each_tab, null);
		ImageView icon = (ImageView)view.findViewById(R.id.icon);
		icon.setImageResource(resID);
		return view;
	}

	/**
	 * Stores the current tab tag under "tab".
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab", mTabHost.getCurrentTabTag());
	}
}
