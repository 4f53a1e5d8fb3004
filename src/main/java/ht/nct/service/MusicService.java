/*
 * Plays a list of songs in the background through one MediaPlayer, keeps the current position and
 * the repeat and shuffle modes, and reports each loaded song to the UI. Clients reach it through
 * LocalBinder or the static instance, load a list with updateSongsList and call playSong.
 * Preparation runs asynchronously, and onPrepared starts playback, posts the ongoing notification
 * and broadcasts "ht.nct.updatesong" locally. mCurrentIndex is a list index in normal mode but a
 * position within mShuffleIndex in shuffle mode, so readers map it through getIndexFromShuffle or
 * getCurrentIndex. Completion and server-death errors advance with nextSong, and onStartCommand
 * handles stop, play, close and call-state intents.
 */
package ht.nct.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import ht.nct.DownloadPlayerActivity;
import ht.nct.PlaylistPlayerFragment;
import ht.nct.SongsPlayerFragment;
import ht.nct.application.NCTApplication;
import ht.nct.model.Song;
import ht.nct.utils.DebugLog;
import ht.nct.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import vn.cyrarex.nhaccuatui.R;

public class MusicService extends Service implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
	/**
	 * Handed to every bound client; its getService returns this same instance.
	 */
	private final IBinder mBinder = new LocalBinder();
	private MediaPlayer mMediaPlayer;
	private WifiManager.WifiLock wifiLock;
	private static final String TAG = "MusicService";
	/**
	 * One id for both notify and cancel, so each new notification replaces the previous one.
	 */
	private static final int MUSIC_ID = 2;
	public static final int REPEAT_ALL = 1;
	public static final int SHUFFLE = 2;
	/**
	 * NORMAL is shared by repeat and shuffle: with repeat it means stop after the last song, and
	 * with shuffle it means play in list order.
	 */
	public static final int NORMAL = 0;
	private ArrayList<Song> mSongsList;
	/**
	 * A list index when shuffle is off, and a position in mShuffleIndex when it is on.
	 */
	private int mCurrentIndex;
	private NotificationManager mNotificationManager;
	/**
	 * A permutation of list indexes giving the play order in shuffle mode.
	 */
	private ArrayList<Integer> mShuffleIndex;
	private PowerManager.WakeLock mWakeLock;

	private int mShuffleType;
	private int mRepeatType;
	/**
	 * False from the moment playSong starts loading until onPrepared finishes; seekTo, isPlaying,
	 * pauseSong and resumeSong do nothing while it is false.
	 */
	private boolean mLoaded;
	/**
	 * One-shot instruction read by onPrepared: "DISPLAY" loads the song without starting it, and
	 * onPrepared clears any non-empty value after use.
	 */
	private String mAction;
	private int mPercent = 0;
	private static MusicService mInstance = null;
	private NCTApplication mApplication;
	/**
	 * Set only by a pause the user asked for, so the call-ended intent resumes music only if the
	 * user had not paused it.
	 */
	private boolean mPaused = false;
	private String mPlayedSong;

	/**
	 * Null before onCreate and again after onDestroy.
	 */
	public static MusicService getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initMediaPlayer();
		mSongsList = new ArrayList<Song>();
		mShuffleIndex = new ArrayList<Integer>();
		mRepeatType = REPEAT_ALL;
		mShuffleType = NORMAL;
		mCurrentIndex = 0;
		// Starts true so isPlaying can ask the player before any song has been loaded.
		mLoaded = true;
		PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
		// Not reference-counted, so a single release drops the lock however many times it was
		// acquired.
		mWakeLock.setReferenceCounted(false);
		WifiManager wifiManager = (WifiManager)  getSystemService(Context.WIFI_SERVICE);
		wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
		// Held for the whole life of the service and released in onDestroy.
		wifiLock.acquire();
		mApplication = (NCTApplication) getApplication();
		mInstance = this;
	}

	/**
	 * Registers this service for completion, error, prepared and buffering callbacks; it runs
	 * again whenever the player has been released or found null.
	 */
	private void initMediaPlayer() {
		// Create the Media Player object to play mp3 files
		mMediaPlayer = new MediaPlayer();
		// I create a WakeLock to avoid the application put in sleep mode while will
		// buffering and playing the files
		mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		/**
		 * When MediaPlayer is playing, be executed this method after play
		 */
		mMediaPlayer.setOnCompletionListener(this);
		/**
		 * When the player cannot play, the error is reported to this service
		 */
		mMediaPlayer.setOnErrorListener(this);
		/**
		 * When the player is ready play, execute this method. In this method I
		 * considering only play the file when it is finished loading
		 */
		mMediaPlayer.setOnPreparedListener(this);

		mMediaPlayer.setOnBufferingUpdateListener(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = "";
		// A sticky restart delivers a null intent, which leaves the action empty, so nothing is
		// done.
		if (intent != null) {
			action = intent.getAction();
		}

		if (!TextUtils.isEmpty(action)) {
			if (action.equals("ht.nct.stopmusic")) {
				DebugLog.logError(TAG, "ACTION_STOP_MUSIC");
				stopSong();
			} else if (action.equals("ht.nct.play.music")) {
				DebugLog.logError(TAG, "ACTION_PLAY_MUSIC");
				// Replays the current position from the start, mapped through the shuffle order if
				// shuffle is on.
				playSong(mCurrentIndex);
			} else if (action.equals("ht.nct.closeapp")) {
				stopSong();
				stopSelf();
				android.os.Process.killProcess(android.os.Process.myPid());
			} else if (action.equals("ht.nct.idle.music")) {
				// Resumes after a call only when there is a list and the user had not paused
				// before the call.
				if (mSongsList != null && mSongsList.size() > 0 && !mPaused) {
					DebugLog.logError(TAG, "Not in call: Play music");
					resumeSong();
				}
			} else if (action.equals("ht.nct.ringing.music")) {
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					DebugLog.logError(TAG, "Incoming call: Pause music");
					// pauseAtService leaves mPaused false, which is what lets the call-ended
					// intent resume the music later.
					pauseAtService();
				}
			}		
		}
		// Asks the system to restart the service with a null intent if its process is killed.
		return START_STICKY;
	}

	/**
	 * Posts the ongoing notification. Tapping it opens the songs screen when mMusicType is 1, the
	 * playlist screen when it is 2, and the download player otherwise, each with the same flags,
	 * action and OPENMAIN extra.
	 */
	public void showNotification(String tickerText, String contentTitle, String contentText) {
		
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		
		Context context = getApplicationContext();
		
		// An ongoing event cannot be swiped away; pause and stop remove it through cancel.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		if (mApplication.mMusicType == 1) {
			Intent notificationIntent = new Intent(this, SongsPlayerFragment.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			notificationIntent.setAction("PLAYING");
			notificationIntent.putExtra("OPENMAIN", 1);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		} else if (mApplication.mMusicType == 2) {
			Intent notificationIntent = new Intent(this, PlaylistPlayerFragment.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			notificationIntent.setAction("PLAYING");
			notificationIntent.putExtra("OPENMAIN", 1);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		} else {
			Intent notificationIntent = new Intent(this, DownloadPlayerActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			notificationIntent.setAction("PLAYING");
			notificationIntent.putExtra("OPENMAIN", 1);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		}
		mNotificationManager.notify(MUSIC_ID, notification);
	}

	public int getPercent() {
		return mPercent;
	}

	/**
	 * Reports false while a song is loading, and recreates the player if it has been released.
	 */
	public boolean isPlaying() {
		if (!mLoaded) {
			return false;
		} else {
			if (mMediaPlayer == null) {
				initMediaPlayer();
			}
			return mMediaPlayer.isPlaying();
		}
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	/**
	 * Replaces the list contents. In shuffle mode it builds a fresh random order of all indexes
	 * and resets the position to 0. In normal mode mCurrentIndex is kept, so the caller picks the
	 * song through playSong.
	 */
	public synchronized void updateSongsList(ArrayList<Song> songsList) {
		mSongsList.clear();
		mSongsList.addAll(songsList);

		if (mShuffleType == SHUFFLE) {
			mShuffleIndex.clear();
			for (int i = 0; i < mSongsList.size(); i++) {
				mShuffleIndex.add(i);
			}
			Collections.shuffle(mShuffleIndex);
			mCurrentIndex = 0;
		}
	}

	/**
	 * 
	 * change playing list without stopping the music
	 */
	public synchronized void updateSongsListWhenPlaying(ArrayList<Song> songsList) {
		mSongsList.clear();
		mSongsList.addAll(songsList);

		// The order is rebuilt only when the song count changes. getCurrentIndex first turns the
		// position into a real list index, so refreshShuffleIndex can put the current song first.
		// For example, with order [2,0,1] at position 1 (song 0), growing to 4 songs gives an
		// order that starts with 0, at position 0.
		if (mShuffleType == SHUFFLE && mShuffleIndex.size() != mSongsList.size()) {
			mCurrentIndex = getCurrentIndex();
			refreshShuffleIndex();
		}
	}

	/**
	 * Clears the shuffle order, so getCurrentIndex falls back to mCurrentIndex itself.
	 */
	public synchronized void updateSongsList(Song songsList) {
		mSongsList.clear();
		mSongsList.add(songsList);
		mShuffleIndex.clear();
	}

	public void seekTo(int seek) {
		if (mLoaded) {
			mMediaPlayer.seekTo(seek);
		}
	}

	public int getRepeatType() {
		return mRepeatType;
	}

	public int getShuffleType() {
		return mShuffleType;
	}

	/**
	 * CURRENTSONG always carries a real list index, mapped through the shuffle order when needed.
	 * Both extras are left out when the position is past the end. The broadcast is local to this
	 * process.
	 */
	public void sendActionToUI(String action) {
		try {
			Intent intent = new Intent(action);
			if (mShuffleType == SHUFFLE) {
				if (mShuffleIndex.size() > mCurrentIndex) {
					intent.putExtra("CURRENTSONG", mShuffleIndex.get(mCurrentIndex));
					intent.putExtra("SONGNAME", mSongsList.get(mShuffleIndex.get(mCurrentIndex)).name);
				}
			} else {
				if (mSongsList.size() > mCurrentIndex) {
					intent.putExtra("CURRENTSONG", mCurrentIndex);
					intent.putExtra("SONGNAME", mSongsList.get(mCurrentIndex).name);
				}
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	/**
	 * In shuffle mode this steps through mShuffleIndex, because playSong maps the position.
	 * REPEAT_ALL wraps, so with 3 songs position 2 becomes 0. NORMAL also wraps but sets
	 * "DISPLAY", so the first song is loaded and left unplayed. Other repeat values do nothing.
	 */
	public synchronized void nextSong() {
		DebugLog.logError(TAG, "nextSong");
		switch (mRepeatType) {
		case REPEAT_ALL: {
			mCurrentIndex++;
			if (mCurrentIndex >= mSongsList.size()) {
				mCurrentIndex = 0;
			}
			playSong(mCurrentIndex);
			break;
		}
		case NORMAL: {
			mCurrentIndex++;
			if (mCurrentIndex >= mSongsList.size()) {
				mCurrentIndex = 0;
				mAction = "DISPLAY";
			}
			playSong(mCurrentIndex);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Both modes wrap from 0 to the last song, so with 3 songs position 0 becomes 2.
	 */
	public synchronized void preSong() {
		switch (mRepeatType) {
		case REPEAT_ALL: {
			mCurrentIndex--;
			if (mCurrentIndex < 0) {
				mCurrentIndex = mSongsList.size() - 1;
			}
			playSong(mCurrentIndex);
			break;
		}
		case NORMAL: {
			mCurrentIndex--;
			if (mCurrentIndex < 0) {
				mCurrentIndex = mSongsList.size() - 1;
			}
			playSong(mCurrentIndex);
			break;
		}
		default:
			break;
		}
	}

	public synchronized void pauseSong() {
		if (mLoaded) {
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					pause();
				}
			}
		}
	}

	/**
	 * Expects a non-null player. It sets mPaused, clears the application's playing flag and
	 * removes the notification.
	 */
	public void pause() {
		mMediaPlayer.pause();
		mApplication.mPlayingMusic = false;
		if (mNotificationManager != null) {
			mNotificationManager.cancel(MUSIC_ID);
		}
		mPaused = true;
	}

	private void pauseAtService() {
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
		}
		mApplication.mPlayingMusic = false;
		if (mNotificationManager != null) {
			mNotificationManager.cancel(MUSIC_ID);
		}
	}

	/**
	 * Pauses first so the flags and notification are updated, then stops; a stopped player must be
	 * prepared again, which playSong does through reset.
	 */
	public void stopSong() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			pause();
			mMediaPlayer.stop();
		}
	}

	/**
	 * Starts the already prepared player from its current position and posts the notification
	 * again.
	 */
	public synchronized void resumeSong() {
		if (mLoaded) {
			if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
				mMediaPlayer.start();
				mPaused = false;
				showNotification(getCurrentSongName(), getCurrentSongName(), getCurrentSinger());
			}
		}
	}

	// NORMAL (0) or REPEAT_ALL (1)
	public synchronized void setRepeatType(int repeatType) {
		mRepeatType = repeatType;
	}

	// NORMAL (0) or SHUFFLE (2), without rebuilding the shuffle order
	public synchronized void setShuffleStatus(int shuffleStatus) {
		mShuffleType = shuffleStatus;
	}

	/**
	 * Turning shuffle on rebuilds the order with the current song first, reading mCurrentIndex as
	 * a list index. Turning it off maps the position back through the old order, so order
	 * [3,1,0,2] at position 2 gives list index 0. A position past the end gives 0, and an empty
	 * order leaves the index unchanged.
	 */
	public synchronized void setShuffleType(int shuffleType) {
		mShuffleType = shuffleType;
		if (mShuffleType == SHUFFLE) {
			refreshShuffleIndex();
		} else {
			if (mShuffleIndex != null && mShuffleIndex.size() > 0) {
				if (mShuffleIndex.size() > mCurrentIndex) {
					mCurrentIndex = mShuffleIndex.get(mCurrentIndex);
				}
				else {
					mCurrentIndex = 0;
				}
			}
		}
	}

	/**
	 * For 4 songs with current index 2 the order becomes 2 followed by 0, 1 and 3 in random order,
	 * and the position resets to 0, which points at song 2.
	 */
	private void refreshShuffleIndex() {
		mShuffleIndex.clear();
		mShuffleIndex.add(mCurrentIndex);

		ArrayList<Integer> temp = new ArrayList<Integer>();
		for (int i = 0; i < mSongsList.size(); i++) {
			if (mCurrentIndex != i) {
				temp.add(i);
			}
		}
		Collections.shuffle(temp);
		for (int i = 0; i < temp.size(); i++) {
			mShuffleIndex.add(temp.get(i));
		}
		mCurrentIndex = 0;
	}

	/**
	 * Playback position in milliseconds, or 0 once the player has been released.
	 */
	public long getTime() {

		return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
	}

	public ArrayList<Song> getSongs() {
		return mSongsList;
	}

	public long getDuration() {
		return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
	}

	/**
	 * Returns null for an empty list.
	 */
	public Song getCurrentSong() {
		if (mSongsList != null && mSongsList.size() > 0) {
			if (mShuffleType == SHUFFLE) {
				return mSongsList.get(getIndexFromShuffle(mCurrentIndex));
			} else {
				return mSongsList.get(mCurrentIndex);
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns an empty string when the position is out of range or the lookup fails.
	 */
	public String getCurrentSongName() {
		String name = "";
		if (mSongsList != null && mSongsList.size() > 0 && mSongsList.size() > mCurrentIndex) {
			try {
				if (mShuffleType == SHUFFLE) {
					name = mSongsList.get(getIndexFromShuffle(mCurrentIndex)).name;
				} else {
					name = mSongsList.get(mCurrentIndex).name;
				}
			} catch (Exception error) {
				// ignore
			}
		}
		return name;
	}

	private String getCurrentSinger() {
		String name = "";
		if (mSongsList != null && mSongsList.size() > 0) {
			try {
				if (mShuffleType == SHUFFLE) {
					name = mSongsList.get(getIndexFromShuffle(mCurrentIndex)).singer;
				} else {
					name = mSongsList.get(mCurrentIndex).singer;
				}
			} catch (Exception error) {
				// ignore
			}
		}
		return name;
	}

	/**
	 * Always tries to return a real list index. In shuffle mode, if the lookup fails, it falls
	 * back to the raw position.
	 */
	public int getCurrentIndex() {
		int index = mCurrentIndex;
		if (mShuffleType == SHUFFLE) {
			try {
				index = mShuffleIndex.get(mCurrentIndex);
			} catch (Exception e) {
				index = mCurrentIndex;
			}
		}
		return index;
	}

	/**
	 * Loops only the current song; while looping is on, MediaPlayer does not call onCompletion, so
	 * nextSong is not reached.
	 */
	public void setRepeat(boolean type) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setLooping(type);
		}
	}

	/**
	 * index is a real list index. In shuffle mode the position drops by one only if the deleted
	 * song came earlier in the play order. For example, with order [2,0,3,1] at position 2 (song
	 * 3), deleting song 0 gives position 1 and order [1,2,0], which still points at the old song
	 * 3.
	 */
	public synchronized void deleteSong(int index) {
		mSongsList.remove(index);
		if (mShuffleType == SHUFFLE) {
			int position = mShuffleIndex.indexOf(index);
			if (position != -1 && position < mCurrentIndex) {
				mCurrentIndex--;
			}
		} else if (index < mCurrentIndex) {
			mCurrentIndex--;
		}

		// The deleted song's entry is dropped from the shuffle order and later song indexes are
		// renumbered.
		if (mShuffleIndex.size() > 0) {
			// Integer.valueOf makes remove match by value instead of by position.
			mShuffleIndex.remove(Integer.valueOf(index));
			for (int i = 0; i < mShuffleIndex.size(); i++) {
				if (mShuffleIndex.get(i) > index) {
					mShuffleIndex.set(i, mShuffleIndex.get(i) - 1);
				}
			}
		}
	}

	/**
	 * The argument is a position in the shuffle order when shuffle is on, and a list index
	 * otherwise. An index past the end loads nothing and leaves mLoaded false. Exceptions from the
	 * mapping are caught and printed.
	 */
	public synchronized void playSong(int currentIndex) {
		try {
			mLoaded = false;
			if (mMediaPlayer.isPlaying()) {
				pause();
				mMediaPlayer.stop();
			}
			mCurrentIndex = currentIndex;
			int indexToPlay = mCurrentIndex;
			if (mShuffleType == SHUFFLE) {
				indexToPlay = getIndexFromShuffle(currentIndex);
			}

			if (mSongsList != null && mSongsList.size() > indexToPlay) {
				playSong(mSongsList.get(indexToPlay).streamURL, mSongsList.get(indexToPlay).key, mSongsList.get(indexToPlay).songID);
			}
		}
		catch (Exception error) {
			error.printStackTrace();
		}
	}

	/**
	 * Takes a real list index and finds its position in the shuffle order, falling back to
	 * position 0 when the index is not there. Unlike playSong(int), exceptions here reach the
	 * caller.
	 */
	public synchronized void playSongShuffle(int currentIndex) {
		mLoaded = false;
		if (mMediaPlayer.isPlaying()) {
			pause();
			mMediaPlayer.stop();
		}
		mCurrentIndex = mShuffleIndex.indexOf(currentIndex);
		if (mCurrentIndex == -1) {
			mCurrentIndex = 0;
		}
		int indexToPlay = getIndexFromShuffle(mCurrentIndex);
		if (mSongsList != null && mSongsList.size() > indexToPlay) {
			playSong(mSongsList.get(indexToPlay).streamURL, mSongsList.get(indexToPlay).key, mSongsList.get(indexToPlay).songID);
		}
	}

	/**
	 * Maps a shuffle position to a list index and throws IndexOutOfBoundsException for a position
	 * outside the order.
	 */
	public int getIndexFromShuffle(int currentIndex) {
		int temp = mShuffleIndex.get(currentIndex);
		if (temp == -1) {
			temp = 0;
		}
		return temp;
	}

	/**
	 * Set the dataSource and trigger the MediaPlayer prepare method
	 */
	private synchronized void onlyPlaySong(String url) {
		try {
			// reset lets setDataSource be called from any player state. prepareAsync returns at
			// once, and onPrepared or onError follows later.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set the dataSource and trigger the MediaPlayer prepare method.
	 * A url without "/" is treated as a local file name.
	 */
	private synchronized void playSong(String url, String key, String id) {
		mLoaded = false;

		if (mApplication != null) {
			mApplication.mCurrentSongKey = key;
			mApplication.mStreamURL = url;
			mApplication.mSongID = id;
		}

		// The name is resolved to a local path with Utils.convertPath. If that file does not
		// exist, nothing is loaded and mLoaded stays false. Empty URLs go to the streaming branch.
		if (!TextUtils.isEmpty(url) && !url.contains("/")) {
			String convertPath = Utils.convertPath(getBaseContext(), url);
			if (Utils.checkFileExistent(convertPath)) {
				DebugLog.log(TAG, "playSong " + convertPath);
				try {
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(convertPath);
					mMediaPlayer.prepareAsync();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			mPlayedSong = url;

			onlyPlaySong(mPlayedSong);
		}
	}

	/**
	 * The action is used by the next onPrepared; "DISPLAY" loads the song without playing it.
	 */
	public synchronized void playSong(int index, String action) {
		mLoaded = false;
		mAction = action;
		playSong(index);
	}

	/**
	 * Method do implements of MediaPlayer.OnCompletionListener. This method will called when the audio file complete your execution
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		DebugLog.logError(TAG, "onCompletion");
		// Moves on according to the repeat mode; with an empty list playback simply ends.
		if (mSongsList != null && mSongsList.size() > 0) {
			nextSong();
		}
	}

	/**
	 * Stores the buffering percentage of the current stream
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		mPercent = percent;
	}

	/**
	 * Method do implements of MediaPlayer.OnPreparedListener
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		// This flag is set even when "DISPLAY" keeps the song from starting.
		mApplication.mPlayingMusic = true;
		if (TextUtils.isEmpty(mAction)) {
			mMediaPlayer.start();
			mPaused = false;
			showNotification(getCurrentSongName(), getCurrentSongName(),
					getCurrentSinger());
		} else {
			if (!mAction.equals("DISPLAY")) {
				mMediaPlayer.start();
				mPaused = false;
				showNotification(getCurrentSongName(), getCurrentSongName(),
						getCurrentSinger());
			}
			mAction = "";
		}

		// The UI is told about every prepared song, whether it was started or only loaded, and
		// mLoaded is set true only after that.
		sendActionToUI("ht.nct.updatesong");
		mLoaded = true;
	}

	/**
	 * 1.MEDIA_ERROR_UNKNOWN 1 2.MEDIA_ERROR_SERVER_DIED 100
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		switch (what) {
		// A player whose media server died cannot be reused, so it is released and replaced before
		// skipping to the next song.
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			mMediaPlayer.release();
			mMediaPlayer = null;
			initMediaPlayer();

			if (mNotificationManager != null) {
				mNotificationManager.cancel(MUSIC_ID);
			}
			if (mSongsList != null && mSongsList.size() > 0) {
				nextSong();
			}
			return true;
		default:
			// Returning false makes MediaPlayer call onCompletion, so other errors also advance to
			// the next song.
			return false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (mNotificationManager != null) {
			mNotificationManager.cancel(MUSIC_ID);
		}
		// Releases both locks and clears the static instance, so getInstance returns null
		// afterwards.
		stopForeground(true);
		wifiLock.release();
		mWakeLock.release();
		mInstance = null;
		super.onDestroy();
	}

	/**
	 * Binding from inside the same process gives direct access to the service object.
	 */
	public class LocalBinder extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}

}
