/*
 * Shows the songs downloaded into the application's current playlist and plays them through the
 * shared MusicService instance. onCreate loads the list from DownloadCache using the application's
 * current key and binds it to DataAdapter. It pushes the saved shuffle and repeat settings into
 * the service and, for the automatic-play action, hands the list to the service and starts the
 * first song. After that the screen follows the service: a local broadcast with the current index
 * and song name moves the playing marker, and a handler re-reads the playback position every 500
 * ms while a song plays. The static mCurrentPosition is the state shared by the activity and the
 * adapter's rows.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ht.nct.application.NCTApplication;
import ht.nct.customview.ScrollingTextView;
import ht.nct.db.DownloadCache;
import ht.nct.model.Song;
import ht.nct.service.MusicService;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class DownloadPlayerActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Renders one row per song with its number, name and singer, and shows the playing icon only
	 * on the row whose index equals the outer static mCurrentPosition. Callers therefore change
	 * mCurrentPosition first and then call notifyDataSetChanged to move the icon.
	 */
	public static class DataAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;
		private ArrayList<Song> mData;

		static class ViewHolder {
			TextView number;
			TextView song;
			TextView singer;
			ImageView playing;			
		}

		/**
		 * The list is kept by reference, so updateData and removeData also change the caller's
		 * list, here the activity's playlists.
		 */
		public DataAdapter(Context c, ArrayList<Song> data) {
			mContext = c;
			mData = data;
			mInflater = LayoutInflater.from(mContext);
		}

		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		public void updateData(ArrayList<Song> more) {
			mData.addAll(more);
			notifyDataSetChanged();
		}
		
		public void removeData() {
			mData.clear();
			notifyDataSetChanged();
		}
		
		public ArrayList<Song> getData() {
			return mData;
		}

		/**
		 * Returns the position itself, not the Song; code that needs the song indexes the list
		 * directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Child views are looked up only when a row is first inflated; recycled rows reuse the
			// holder stored as the view's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.download_song_item, parent, false);
				holder = new ViewHolder();
				holder.number = (TextView) convertView
						.findViewById(R.id.number);
				holder.song = (TextView) convertView
						.findViewById(R.id.song);
				holder.singer = (TextView) convertView
						.findViewById(R.id.singer);
				holder.playing = (ImageView) convertView
						.findViewById(R.id.playing);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Numbers are one-based, so position 0 shows "1".
			holder.number.setText(String.valueOf(position + 1));
			holder.song.setText(mData.get(position).name);
			holder.singer.setText(mData.get(position).singer);
			if (mCurrentPosition == position) {
				holder.playing.setVisibility(View.VISIBLE);
			} else {
				holder.playing.setVisibility(View.GONE);
			}

			return convertView;
		}
	}
	
	/**
	 * Index of the row marked as playing. Being static, it outlives any one activity instance,
	 * which is why onCreate resets it and the broadcast and updateUIState overwrite it from the
	 * service.
	 */
	private static int mCurrentPosition = 0;

	private DataAdapter mDataAdapter;
	private ArrayList<Song> playlists;
	private ListView mCategoryListView;
	private NCTApplication mApplication;
	
	public MusicService mMusicService;
	protected ImageButton mPauseBtn;
	protected SeekBar mTimeSeekbar;
	protected TextView mStartTime;
	protected TextView mEndTime;
	protected ImageButton mRepeat;
	protected ImageButton mShuffle;
	protected ScrollingTextView mSongTxt;
	private ScrollingTextView mName;
	private ImageButton mMenu;
	private ImageButton mShare;
	private DownloadCache mDownloadCache;
	private String mAction;
	private int mOpenMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_download_fragment);
		
		mCategoryListView = (ListView) findViewById(R.id.categoryContent);
		mName = (ScrollingTextView) findViewById(R.id.name);
		mTimeSeekbar = (SeekBar) findViewById(R.id.timeSeekbar);
		mStartTime = (TextView) findViewById(R.id.startTime);
		mEndTime = (TextView) findViewById(R.id.endTime);
		mPauseBtn = (ImageButton) findViewById(R.id.pause);
		mRepeat = (ImageButton) findViewById(R.id.repeat);
		mShuffle = (ImageButton) findViewById(R.id.shuffle);
		mSongTxt = (ScrollingTextView) findViewById(R.id.songTxt);
		mMenu = (ImageButton) findViewById(R.id.playermenu);
		mShare = (ImageButton) findViewById(R.id.share);
		
		mMenu.setEnabled(false);
		mShare.setEnabled(false);
		
		mDownloadCache = DownloadCache.getInstance(this);
		mApplication = (NCTApplication) getApplication();		
		// The null check before automatic playback allows for this being null, in which case the
		// adapter shows no rows.
		playlists = mDownloadCache.getDownloadedSongsOfPlaylist(mApplication.mCurrentKey);
		mName.setText(mApplication.mSong);
		
		mDataAdapter = new DataAdapter(this, playlists);		
		mCategoryListView.setAdapter(mDataAdapter);
		
		// Cleared because the static field may still hold the index left by an earlier instance.
		mCurrentPosition = 0;
		
		mTimeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// setProgress calls from mUpdateSeekbar also reach this listener, with fromUser
				// false; only drags by the user seek, otherwise every refresh would seek the
				// player to where it already is. Progress uses the same unit as getTime and
				// getDuration, since the handler sets the maximum from getDuration.
				if (fromUser) {
					if ((mMusicService != null) && mMusicService.isLoaded()) {
						mMusicService.seekTo(progress);
					}
				}

			}
		});
		
		mCategoryListView.setOnItemClickListener(this);

		mAction = getIntent().getAction();
		mOpenMain = getIntent().getIntExtra("OPENMAIN", 0);

		// When no service instance exists the activity finishes straight away (the else branch
		// below), and the click handlers use mMusicService without checking it.
		mMusicService = MusicService.getInstance();

		if (mMusicService != null) {

			// The saved settings are written into the service first, so the button drawables below
			// are chosen from the service's values.
			mMusicService.setShuffleStatus(Utils.getShuffle(this));
			mMusicService.setRepeatType(Utils.getRepeat(this));
			
			// 2 = shuffle on
			if (mMusicService.getShuffleType() == 2) {
				mShuffle.setBackgroundResource(R.drawable.active_random_button);
			} else {
				mShuffle.setBackgroundResource(R.drawable.random_button);
			}
			
			// 1 = repeat all
			if (mMusicService.getRepeatType() == 1) {
				mRepeat.setBackgroundResource(R.drawable.repeat_all_button);
			} else {
				mRepeat.setBackgroundResource(R.drawable.no_repeat_button);
			}

			// With the PLAYING action the service's queue and position are left as they are; only
			// updateUIState below brings the screen in line with it.
			if ((!TextUtils.isEmpty(mAction)) && mAction.equals("PLAYING")) {

			} else if ("PLAYAUTOMATICCALY".equals(mAction)) {
				// The service's queue is replaced by this playlist and playback starts from index
				// 0.
				if ((playlists != null)) {
					mMusicService.updateSongsList(playlists);
					mCurrentPosition = 0;
					mMusicService.playSong(mCurrentPosition);
				}
			}
			updateUIState();
		} else {
			finish();
		}

	}
	
	/**
	 * Handles the service's song-change broadcast. A missing CURRENTSONG extra keeps the present
	 * index. The list is redrawn and scrolled to the new row, and the polling loop is restarted
	 * because it stops itself whenever playback is not running.
	 */
	private BroadcastReceiver mUpdateSong = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			mCurrentPosition = intent.getIntExtra("CURRENTSONG", mCurrentPosition);
			mDataAdapter.notifyDataSetChanged();
			selectedItem();
			
			mSongTxt.setText(intent.getStringExtra("SONGNAME"));
			if (mMusicService.isPlaying()) {
				mPauseBtn.setBackgroundResource(R.drawable.pause_button);
			} else {
				mPauseBtn.setBackgroundResource(R.drawable.play_button);
			}
			
			mUpdateSeekbar.sendEmptyMessage(0);
			
		}

	};
	
	/**
	 * While the service is playing, this shows elapsed and remaining time in seconds and moves the
	 * seek bar. For example, a duration of 200000 and a time of 50000 give 50 for the start label
	 * and 150 for the end label. It posts itself again after 500 ms and stops once isPlaying is
	 * false; pausing and onDestroy also remove pending messages.
	 */
	private Handler mUpdateSeekbar = new Handler() {

		public void handleMessage(Message msg) {
			
			if (mMusicService.isPlaying()) {
				mStartTime.setText(Utils.makeTimeString(DownloadPlayerActivity.this,
						mMusicService.getTime() / 1000));

				mEndTime.setText(Utils.makeTimeString(DownloadPlayerActivity.this,
						(mMusicService.getDuration() - mMusicService.getTime())
								/ 1000));
				mTimeSeekbar.setMax((int) mMusicService.getDuration());
				mTimeSeekbar.setProgress((int) mMusicService.getTime());
				mUpdateSeekbar.sendEmptyMessageDelayed(0, 500);
			}
		};
	};
	
	protected void onResume() {
		super.onResume();
		// The receiver is registered only while resumed (onPause removes it), so updateUIState
		// runs here to catch up on any song change missed in between.
		IntentFilter intentFilter = new IntentFilter("ht.nct.updatesong");
		LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateSong, intentFilter);
		updateUIState();
	}
	
	/**
	 * Brings the title, the play/pause icon and the list marker in line with the service. The
	 * index is copied from the service only while it is playing, so a paused service leaves the
	 * marker where it was.
	 */
	private void updateUIState() {		
		
		if (mMusicService != null) {
			if (mUpdateSeekbar != null) {
				// Starts the polling loop; if nothing is playing, the first message does nothing
				// and the loop ends.
				mUpdateSeekbar.sendEmptyMessage(0);
				mSongTxt.setText(mMusicService.getCurrentSongName());
			}
			
			if (mMusicService.isPlaying()) {
				mPauseBtn.setBackgroundResource(R.drawable.pause_button);
			} else {
				mPauseBtn.setBackgroundResource(R.drawable.play_button);
			}
		}
		
		if ((mMusicService != null) && (mMusicService.isPlaying())) {
			mCurrentPosition = mMusicService.getCurrentIndex();
			mDataAdapter.notifyDataSetChanged();
			selectedItem();
		}
		
	}
	
	/**
	 * Scrolls only when the current row is off screen. For example, with rows 3 to 10 visible, a
	 * current index of 12 calls setSelection(12), while an index of 5 leaves the list where it is.
	 */
	private void selectedItem() {
		if (mCategoryListView != null) {
			if (mCategoryListView != null && (mCategoryListView.getFirstVisiblePosition() > mCurrentPosition || mCategoryListView.getLastVisiblePosition() < mCurrentPosition)) {
				mCategoryListView.setSelection(mCurrentPosition);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateSong);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDownloadCache != null) {
			// Closes the cache opened by getInstance in onCreate.
			mDownloadCache.close();
		}
		if (mUpdateSeekbar != null) {
			// Drops any pending 500 ms refresh so the handler no longer touches this activity's
			// views.
			mUpdateSeekbar.removeCallbacksAndMessages(null);
		}
		
	}
	
	/**
	 * Toggles between repeat type 1 and 0, where any value other than 1 becomes 1. The choice is
	 * also saved through Utils so the next onCreate restores it.
	 */
	public void onRepeatClicked(View v) {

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
	 * Toggles between shuffle type 2 and 0, where any value other than 2 becomes 2, and saves the
	 * choice for the next onCreate.
	 */
	public void onShuffleClicked(View v) {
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
	
	public void OnPreviousClicked(View v) {
		// Ignored until the service has a song loaded. The current song is stopped before stepping
		// back, and the new row and title arrive later through the song-change broadcast.
		if ((mMusicService != null) && (mMusicService.isLoaded())) {
			mMusicService.stopSong();
			mMusicService.preSong();
		}
	}
	
	public void OnNextClicked(View v) {
		if ((mMusicService != null) && mMusicService.isLoaded()) {
			mMusicService.stopSong();
			mMusicService.nextSong();
		}
	}
	
	public void OnPauseClicked(View v) {
		// Pausing also cancels the position polling; resuming starts it again.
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
	
	public void onCloseClicked(View v) {		
		// When started with OPENMAIN set to 1, an existing MainActivity is brought to the front
		// (FLAG_ACTIVITY_REORDER_TO_FRONT reuses an instance already in the task) before this
		// screen closes.
		if (mOpenMain == 1) {
			Intent mainScreen = new Intent(this, MainActivity.class);
	        mainScreen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        startActivity(mainScreen);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// The same hand-back to MainActivity as onCloseClicked, followed by the normal back
		// handling.
		if (mOpenMain == 1) {
			Intent mainScreen = new Intent(this, MainActivity.class);
	        mainScreen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        startActivity(mainScreen);			
		}
		super.onBackPressed();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the row already marked only shows a toast. Any other row becomes the current
		// index and is played through the shuffle-aware call when shuffle type is 2, but only if
		// the service has a song loaded. The marker itself moves when the service's broadcast
		// arrives.
		if (mCurrentPosition == position) {
			Toast.makeText(this, getString(R.string.playing_song), Toast.LENGTH_SHORT).show();
		} else {
			if (mMusicService.isLoaded()) {
				mCurrentPosition = position;
				if (mMusicService.getShuffleType() == 2) {
					mMusicService.playSongShuffle(mCurrentPosition);
				} else {
					mMusicService.playSong(mCurrentPosition);
				}
			}
		}
	}

}
