package com.cyrarex.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.cyrarex.app.AppSettings;
import com.cyrarex.audio.EqualizerManager;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.LyricObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.receiver.MediaLockScreenReceiver;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.HistoryStorage;
import com.cyrarex.widget.ShortWidgetProvider;
import com.cyrarex.widget.ShortWidgetUpdateTask;
import com.cyrarex.widget.SmallWidgetProvider;
import com.cyrarex.widget.SmallWidgetUpdateTask;

import java.util.ArrayList;
import java.util.Random;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

/**
 * Background music player. It keeps the play queue and the playing index, plays through one
 * MediaPlayer, loads the stream URL of online songs with the song info, and reports its state with
 * local broadcasts, the foreground notification, the lock screen and the home-screen widgets.
 * Intents it is started with carry the widget, notification and lock-screen commands.
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnBufferingUpdateListener {

	private static PlayerService instance;

	/**
	 * The play queue. It stays the same list object for the life of the service, so adapters that
	 * were handed it keep showing the current queue.
	 */
	public final ArrayList<SongObject> songList = new ArrayList<SongObject>();
	/**
	 * Index in songList of the song being played.
	 */
	public int currentIndex;
	public SongObject currentSong;
	/**
	 * 0 plays the list once, 1 repeats the song (PlayerMode.VALUE_ONE), 2 repeats the list and 3
	 * plays at random (PlayerMode.VALUE_THREE). ACTION_CHANGE_MODE steps through them in that
	 * order.
	 */
	private int playMode;

	/**
	 * 1 while the player runs, 0 otherwise.
	 */
	int isPlaying;
	/**
	 * 1 while a call has paused playback, so the end of the call resumes it.
	 */
	int pausedByCall;
	int callState;
	/**
	 * Seconds played of the current song, counted by timerHandler.
	 */
	int elapsedSeconds;
	/**
	 * True when the current song streams from the server rather than from a local file.
	 */
	boolean isOnline;
	Handler timerHandler;
	Bitmap lockScreenArt;
	RemoteViews notificationViews;
	NotificationCompat.Builder notificationBuilder;

	private MediaPlayer player;
	private boolean prepared;
	/**
	 * True once the current song's info is in, so a play command can start it again after it was
	 * stopped.
	 */
	private boolean infoLoaded;
	private int bufferPercent;
	private EqualizerManager equalizer;
	private HeadsetReceiver headsetReceiver;
	private MediaLockScreenReceiver screenOffReceiver;
	private PlayerPhoneStateListener phoneStateListener;
	private RemoteControlClient remoteControlClient;
	private Random random = new Random();

	/**
	 * Null until the service is created and again after it is destroyed.
	 */
	public static PlayerService getInstance() {
		return instance;
	}

	/**
	 * The timed lyric is fetched with its key and cached under the song id. The plain lyric is kept
	 * when the timed one cannot be had.
	 */
	static void applyLyrics(PlayerService service, String songId, LyricObject lyric) {
		new LyricsDownloadTask(songId, lyric.Lyric).execute(new String[] { lyric.TimedLyric, lyric.KeyDecryptLyric });
	}

	static void setCallPause(PlayerService service, int paused) {
		service.pausedByCall = paused;
	}

	/**
	 * The download runs under AppSettings.pendingDownloadId, which DownloadReceiver clears when it
	 * ends and then asks for the next song.
	 */
	static void markSongDownloaded(PlayerService service, String songId) {
		Logger.debug("markSongDownloaded " + songId);
	}

	static void setInfoLoaded(PlayerService service, boolean loaded) {
		service.infoLoaded = loaded;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		timerHandler = new PlaybackTimerHandler(this);
		headsetReceiver = new HeadsetReceiver(this, (byte) 0);
		registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		screenOffReceiver = new MediaLockScreenReceiver();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		try {
			phoneStateListener = new PlayerPhoneStateListener(this, (byte) 0);
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initLockScreen();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new PlayerBinder(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent != null ? intent.getAction() : null;
		Logger.debug("onStartCommand " + action);
		if ("ht.nct.ACTION_PLAY_PAUSE".equals(action)) {
			if (isPlaying == 1) {
				pausePlayback();
			} else {
				resumePlayback();
			}
		} else if ("ht.nct.ACTION_NEXT".equals(action)) {
			playNext();
		} else if ("ht.nct.ACTION_PREV".equals(action)) {
			playPrevious();
		} else if ("ht.nct.ACTION_CHANGE_MODE".equals(action)) {
			playMode = (playMode + 1) % 4;
			updateWidgets();
		} else if ("ht.nct.ACTION_OPEN_ACTIVITY".equals(action)) {
			// NCTActivity opens the player when it gets this action and a song is loaded.
			Intent open = new Intent(this, NCTActivity.class);
			open.setAction("ht.nct.ACTION_OPEN_ACTIVITY");
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(open);
		} else if ("ht.nct.ACTION_PAUSE".equals(action)) {
			pausePlayback();
		} else if ("ht.nct.BROADCAST_PLAYER_DOWNLOAD_SONG".equals(action)) {
			downloadNextSong();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(headsetReceiver);
		unregisterReceiver(screenOffReceiver);
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (remoteControlClient != null) {
				audioManager.unregisterRemoteControlClient(remoteControlClient);
			}
			audioManager.unregisterMediaButtonEventReceiver(new ComponentName(this, MediaLockScreenReceiver.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		timerHandler.removeMessages(0);
		if (equalizer != null) {
			equalizer.release();
		}
		if (player != null) {
			player.release();
			player = null;
		}
		stopForeground(true);
		instance = null;
		super.onDestroy();
	}

	/**
	 * Null until the first song has been loaded.
	 */
	public MediaPlayer getPlayer() {
		return player;
	}

	/**
	 * Null until a player has been created, or when the device has no equalizer for its session.
	 */
	public EqualizerManager getEqualizer() {
		return equalizer;
	}

	public SongObject getCurrentSong() {
		return currentSong;
	}

	public int getPlayMode() {
		return playMode;
	}

	public boolean isPlaying() {
		return isPlaying == 1;
	}

	public int getPlaylistSize() {
		return songList.size();
	}

	/**
	 * True for the loaded song whether or not it is paused.
	 */
	public boolean isSongPlaying(String songId) {
		return currentSong != null && TextUtils.equals(currentSong.songId, songId);
	}

	/**
	 * Playback time in milliseconds.
	 */
	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return prepared ? player.getDuration() : 0;
	}

	public int getBufferPercent() {
		return bufferPercent;
	}

	public void seekTo(int milliseconds) {
		if (prepared) {
			player.seekTo(milliseconds);
		}
	}

	/**
	 * The queue takes a copy of the songs, so later changes to the caller's list do not reach it.
	 */
	public void playSongs(ArrayList<SongObject> songs, int index) {
		songList.clear();
		songList.addAll(songs);
		playSongAt(index);
	}

	/**
	 * A song with a local file plays it at once, as does a bare stream URL with no song id. Other
	 * songs are online: their info, with the stream URL, is requested first and
	 * SongInfoResponseHandler then calls setSong.
	 */
	public void playSongAt(int index) {
		if (index < 0 || index >= songList.size()) {
			return;
		}
		currentIndex = index;
		currentSong = songList.get(index);
		stopPlayer();
		infoLoaded = false;
		isOnline = TextUtils.isEmpty(currentSong.streamURL) || currentSong.streamURL.startsWith("http");
		if (!isOnline || TextUtils.isEmpty(currentSong.songId)) {
			infoLoaded = true;
			setSong(currentSong);
		} else if (AppUtils.isNetworkAvailable(this)) {
			DataLoader.get(URLProvider.getSongInfo(currentSong.songId), false,
					new SongInfoResponseHandler(this, currentSong.songId));
		} else {
			showLoadError();
		}
	}

	/**
	 * Removes every queue entry with this id. Removing a song before the playing one moves the
	 * playing index up by one.
	 */
	public void removeSong(String songId) {
		for (int i = songList.size() - 1; i >= 0; i--) {
			if (TextUtils.equals(songList.get(i).songId, songId)) {
				songList.remove(i);
				if (i < currentIndex) {
					currentIndex--;
				}
			}
		}
	}

	void playNext() {
		playStep(1);
	}

	void playPrevious() {
		playStep(-1);
	}

	/**
	 * In random mode any song may follow. Otherwise the list wraps around at either end.
	 */
	private void playStep(int step) {
		int size = songList.size();
		if (size > 0) {
			playSongAt(playMode == PlayerMode.VALUE_THREE ? random.nextInt(size) : (currentIndex + step + size) % size);
		}
	}

	/**
	 * Loads the song's stream URL or file into the player. Playback starts in onPrepared.
	 */
	void setSong(SongObject song) {
		currentSong = song;
		try {
			if (player == null) {
				createPlayer();
			}
			player.reset();
			prepared = false;
			bufferPercent = isOnline ? 0 : 100;
			player.setDataSource(song.streamURL);
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			showLoadError();
			return;
		}
		showNotification();
		try {
			if (!TextUtils.isEmpty(song.getImage())) {
				Glide.with(this).load(song.getImage()).asBitmap().into(new NotificationArtTarget(this));
				Glide.with(this).load(song.getImage()).asBitmap()
						.into(new LockScreenArtTarget(this, RemoteControlClient.PLAYSTATE_PLAYING));
			} else {
				lockScreenArt = null;
				updateLockScreen(song.songTitle, song.singerName, RemoteControlClient.PLAYSTATE_PLAYING, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isOnline && !TextUtils.isEmpty(song.songId)) {
			HistoryStorage.saveSongHistory(this, song);
			HistoryStorage.recordSongView(song.songId);
			// Ids made only of digits are device songs, which have no lyrics on the server.
			if (!song.songId.trim().matches("^[0-9]*$")) {
				DataLoader.get(URLProvider.getLyric(song.songId), false, new LyricsResponseHandler(this, song.songId));
			}
		}
	}

	/**
	 * One player serves every song, so the equalizer stays attached to its audio session.
	 */
	private void createPlayer() {
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnBufferingUpdateListener(this);
		try {
			equalizer = new EqualizerManager(player.getAudioSessionId(),
					AppUtils.getBooleanPref("PREF_IS_EQUALIZER_ENABLE", this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		pausedByCall = 0;
		// The play log counts from the start of each song.
		elapsedSeconds = 0;
		startPlayer();
	}

	private void startPlayer() {
		player.start();
		isPlaying = 1;
		timerHandler.removeMessages(0);
		timerHandler.sendEmptyMessageDelayed(0, 1000);
		sendPlayerBroadcast("BROADCAST_PLAY");
		updatePlayState();
	}

	/**
	 * Mode 1 plays the song again and mode 0 stops after the last song. The other modes go on as
	 * the next button does.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (playMode == PlayerMode.VALUE_ONE) {
			onPrepared(mp);
		} else if (playMode == 0 && currentIndex >= songList.size() - 1) {
			isPlaying = 0;
			timerHandler.removeMessages(0);
			sendPlayerBroadcast("BROADCAST_STOP");
			updatePlayState();
		} else {
			playNext();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.debug("onError " + what + " " + extra);
		showLoadError();
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercent = percent;
	}

	void pausePlayback() {
		if (isPlaying == 1) {
			player.pause();
			isPlaying = 0;
			timerHandler.removeMessages(0);
			sendPlayerBroadcast("BROADCAST_PAUSE");
			updatePlayState();
		}
	}

	/**
	 * A song that was stopped after its info came in (end of list, load error, warning) is loaded
	 * again.
	 */
	void resumePlayback() {
		pausedByCall = 0;
		if (prepared) {
			startPlayer();
		} else if (infoLoaded) {
			playSongAt(currentIndex);
		}
	}

	/**
	 * Stops the song a warning was given for, or one that could not be loaded.
	 */
	void clearPlayback() {
		stopPlayer();
		sendPlayerBroadcast("BROADCAST_STOP");
		updatePlayState();
	}

	void showLoadError() {
		AppUtils.showToast(this, getString(R.string.msg_failure));
		clearPlayback();
	}

	private void stopPlayer() {
		if (player != null) {
			player.reset();
		}
		prepared = false;
		isPlaying = 0;
		timerHandler.removeMessages(0);
	}

	/**
	 * Received by each screen's PlaybackBroadcastReceiver.
	 */
	private void sendPlayerBroadcast(String action) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
	}

	/**
	 * Hands the next queued song to the download check. Only one song downloads at a time, and
	 * DownloadReceiver asks again when it is done.
	 */
	private void downloadNextSong() {
		if (AppSettings.getInstance().pendingDownloadId < 0L && AppUtils.isNetworkAvailable(this)) {
			SongObject song = OfflineCache.getInstance(this).getPendingSong();
			if (song != null) {
				DataLoader.get(URLProvider.getSongInfo(song.songId), false, new SongDownloadResponseHandler(this, song));
			}
		}
	}

	private PendingIntent getCommandIntent(String action) {
		Intent intent = new Intent(this, PlayerService.class);
		intent.setAction(action);
		return PendingIntent.getService(this, 0, intent, 0);
	}

	/**
	 * Posts the player notification with id 1 and keeps the service in the foreground. The cover
	 * is added by NotificationArtTarget once it has loaded.
	 */
	private void showNotification() {
		notificationViews = new RemoteViews(getPackageName(), R.layout.player_notification);
		notificationViews.setTextViewText(R.id.player_notification_title, currentSong.songTitle);
		notificationViews.setTextViewText(R.id.player_notification_singer, currentSong.singerName);
		notificationViews.setImageViewResource(R.id.player_notification_img_bg, R.drawable.default_nhaccuatui);
		notificationViews.setOnClickPendingIntent(R.id.player_notification_play, getCommandIntent("ht.nct.ACTION_PLAY_PAUSE"));
		notificationViews.setOnClickPendingIntent(R.id.player_notification_next, getCommandIntent("ht.nct.ACTION_NEXT"));
		notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.icon_notification_white : R.drawable.icon_notification)
				.setContentIntent(getCommandIntent("ht.nct.ACTION_OPEN_ACTIVITY"))
				.setOngoing(true);
		updateNotification();
	}

	private void updateNotification() {
		if (notificationBuilder != null) {
			notificationViews.setImageViewResource(R.id.player_notification_play,
					isPlaying == 1 ? R.drawable.widget_pause_press : R.drawable.widget_play_press);
			notificationBuilder.setContent(notificationViews);
			startForeground(1, notificationBuilder.build());
		}
	}

	/**
	 * Lock-screen controls send their media buttons to MediaLockScreenReceiver.
	 */
	private void initLockScreen() {
		try {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			ComponentName receiver = new ComponentName(this, MediaLockScreenReceiver.class);
			audioManager.registerMediaButtonEventReceiver(receiver);
			Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			mediaButtonIntent.setComponent(receiver);
			remoteControlClient = new RemoteControlClient(PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0));
			remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
					| RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
			audioManager.registerRemoteControlClient(remoteControlClient);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * type is the lock screen's playback state, for example RemoteControlClient.PLAYSTATE_PLAYING.
	 */
	void updateLockScreen(String title, String singer, int type, Bitmap art) {
		if (remoteControlClient != null) {
			remoteControlClient.setPlaybackState(type);
			RemoteControlClient.MetadataEditor editor = remoteControlClient.editMetadata(true);
			editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, title);
			editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, singer);
			editor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, art);
			editor.apply();
		}
	}

	/**
	 * Shows the playing or paused state in the notification, on the lock screen and in the
	 * widgets.
	 */
	private void updatePlayState() {
		try {
			updateNotification();
			if (currentSong != null) {
				updateLockScreen(currentSong.songTitle, currentSong.singerName,
						isPlaying == 1 ? RemoteControlClient.PLAYSTATE_PLAYING : RemoteControlClient.PLAYSTATE_PAUSED, lockScreenArt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateWidgets();
	}

	private void updateWidgets() {
		try {
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			int[] ids = manager.getAppWidgetIds(new ComponentName(this, ShortWidgetProvider.class));
			if (ids != null && ids.length > 0) {
				new ShortWidgetUpdateTask(this, ids.length, ids, manager).execute();
			}
			ids = manager.getAppWidgetIds(new ComponentName(this, SmallWidgetProvider.class));
			if (ids != null && ids.length > 0) {
				new SmallWidgetUpdateTask(this, ids.length, ids, manager).execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
