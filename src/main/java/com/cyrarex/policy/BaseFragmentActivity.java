package com.cyrarex.policy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.cyrarex.app.AppSettings;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.dialog.DownloadSongDialog;
import com.cyrarex.dialog.ProgressDialogFragment;
import com.cyrarex.dialog.SongListDialog;
import com.cyrarex.event.CloudFolderSelectedEvent;
import com.cyrarex.event.MessageEvent;
import com.cyrarex.event.PlaySongEvent;
import com.cyrarex.event.PlaylistClickEvent;
import com.cyrarex.event.SongActionEvent;
import com.cyrarex.event.SongActionEvent2;
import com.cyrarex.event.SongPlayEvent;
import com.cyrarex.event.SongPlayEvent2;
import com.cyrarex.logging.Logger;
import com.cyrarex.model.AdvertisementData;
import com.cyrarex.model.PlaylistData;
import com.cyrarex.model.SongData;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.ConfirmCallback;
import com.cyrarex.receiver.MediaLockScreenReceiver;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import vn.cyrarex.nhaccuatui.R;

/**
 * Parent of the app's screens. It binds PlayerService and receives its broadcasts, registers the
 * screen with EventBus while it is started, and turns the play, download, like and add-to-cloud
 * requests of lists and menus into player commands and server requests.
 */
public class BaseFragmentActivity extends FragmentActivity implements InterstitialAdListener {

	/**
	 * Null until the service connection is made.
	 */
	public PlayerService playerService;
	boolean serviceBound;
	SongListDialog songListDialog;
	/**
	 * The banner shown by initAds.
	 */
	AdvertisementData advertisementData;
	/**
	 * The popup shown as an interstitial or in a web dialog.
	 */
	AdvertisementData popupAdvertisementData;

	private PlayerServiceConnection serviceConnection;
	private PlaybackBroadcastReceiver playbackReceiver;
	private ProgressDialogFragment progressDialog;
	/**
	 * True while a playlist request runs, so a second tap starts no second request.
	 */
	private boolean dataLoading;
	/**
	 * The song whose download waits for the login.
	 */
	private SongObject downloadingSong;
	private AdView adView;
	private com.facebook.ads.InterstitialAd facebookInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started as well as bound, so the music goes on when the screens unbind.
		Intent intent = new Intent(this, PlayerService.class);
		startService(intent);
		serviceConnection = new PlayerServiceConnection(this);
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

		// The service and its download check send these through LocalBroadcastManager.
		playbackReceiver = new PlaybackBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCAST_PLAY");
		filter.addAction("BROADCAST_PAUSE");
		filter.addAction("BROADCAST_STOP");
		filter.addAction("BROADCAST_LIMIT_DOWNLOAD");
		filter.addAction("ht.nct.BROADCAST_CLOSE_ADS");
		LocalBroadcastManager.getInstance(this).registerReceiver(playbackReceiver, filter);
	}

	/**
	 * Registered only while started, so a play event reaches the screen in front and not the ones
	 * below it as well.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MediaLockScreenReceiver.isActivityVisible = true;
	}

	@Override
	protected void onPause() {
		MediaLockScreenReceiver.isActivityVisible = false;
		super.onPause();
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(playbackReceiver);
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Picks up the action that waited for the login: 2 downloads the song, 3 adds the selected
	 * song to a cloud folder and 5 opens the music box.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				continueDownload(this);
			} else if (requestCode == 3) {
				AppUtils.addSongToPlaylistOrLogin(this);
			} else if (requestCode == 5) {
				handleMusicBoxLogin();
			}
		}
	}

	/**
	 * The mini-player bar of the layouts that include one: a tap opens the player, and its buttons
	 * play or pause, skip, show the queue and share the song.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		if (findViewById(R.id.mini_bar) != null) {
			findViewById(R.id.mini_bar).setOnClickListener(new ActivityClickListener(this));
			findViewById(R.id.mini_bar_play).setOnClickListener(new PrimaryActionClickListener(this));
			findViewById(R.id.mini_bar_next).setOnClickListener(new SecondaryActionClickListener(this));
			findViewById(R.id.mini_bar_playlist).setOnClickListener(new ShowPlaylistDialogClickListener(this));
			findViewById(R.id.mini_bar_more).setOnClickListener(new ActionClickListener(this));
		}
	}

	/**
	 * The bar shows the loaded song and whether it plays.
	 */
	private void updateMiniBar() {
		View miniBar = findViewById(R.id.mini_bar);
		if (miniBar != null && playerService != null) {
			SongObject song = playerService.getCurrentSong();
			miniBar.setVisibility(song != null ? View.VISIBLE : View.GONE);
			if (song != null) {
				((TextView) findViewById(R.id.mini_bar_title)).setText(song.songTitle + " - " + song.singerName);
				((ImageView) findViewById(R.id.mini_bar_play)).setImageResource(playerService.isPlaying()
						? R.drawable.pause_button : R.drawable.bt_minibar_play);
			}
		}
	}

	/**
	 * Called by PlayerServiceConnection once playerService is set.
	 */
	void onPlayerConnected() {
		onCompletedServiceBinding();
	}

	public void onCompletedServiceBinding() {
		updatePlayState();
	}

	/**
	 * Playback of a song has started. Screens that show the player override it.
	 */
	public void onPlay() {
	}

	/**
	 * Marks the playing song in the open queue dialog.
	 */
	public void updatePlayState() {
		if (songListDialog != null && songListDialog.isShowing() && playerService != null) {
			songListDialog.selectPosition(playerService.currentIndex);
		}
		updateMiniBar();
	}

	public void onPlaybackPaused() {
		updateMiniBar();
	}

	public void onPlaybackStopped() {
		updateMiniBar();
	}

	/**
	 * Asks for nothing. Screens that can send a request again override it.
	 */
	public void onRetry() {
	}

	void onRequestFailed() {
		AppUtils.showToast(this, getString(R.string.coloixayra));
	}

	/**
	 * The raw reply is not used here.
	 */
	void handleResponse(String response) {
	}

	void showStatusMessage(String message) {
		AppUtils.showToast(this, message);
	}

	/**
	 * The queue comes from the caller's list, and the song at index plays first.
	 */
	public void playSongs(ArrayList<SongObject> songs, int index) {
		if (playerService != null && songs != null && songs.size() > 0) {
			playerService.playSongs(songs, index);
		}
	}

	public void playSongObject(SongObject song) {
		ArrayList<SongObject> songs = new ArrayList<SongObject>();
		songs.add(song);
		playSongs(songs, 0);
	}

	/**
	 * Plays another song of the queue.
	 */
	public void playSongAt(int position) {
		if (playerService != null) {
			playerService.playSongAt(position);
		}
	}

	public boolean isSongPlaying(String songId) {
		return playerService != null && playerService.isSongPlaying(songId);
	}

	/**
	 * Takes the song out of the play queue. Callers first make sure it is not the one playing.
	 */
	public void removeSong(String songId) {
		if (playerService != null) {
			playerService.removeSong(songId);
		}
	}

	/**
	 * A deleted song leaves the play queue too.
	 */
	public void onSongDeleted(String songId) {
		removeSong(songId);
	}

	/**
	 * Never null: an empty string when no song is loaded.
	 */
	public String getCurrentStreamUrl() {
		if (playerService != null && playerService.getCurrentSong() != null
				&& playerService.getCurrentSong().streamURL != null) {
			return playerService.getCurrentSong().streamURL;
		}
		return "";
	}

	/**
	 * Loads the song's info first. action 1 then downloads it, 3 plays it with its related songs
	 * and opens the player, and any other action plays it with its related songs in the
	 * background. type names the purpose ("ForPlaying", "ForDownload") in the log.
	 */
	public void startSongAction(String songId, int action, String type) {
		Logger.log("startSongAction " + songId + " " + type);
		if (AppUtils.isNetworkAvailable(this)) {
			showLoading(this, true);
			DataLoader.get(URLProvider.getSongInfo(songId), false, new SongUrlResponseHandler(this, action));
		} else {
			showNetworkSettings();
		}
	}

	/**
	 * Plays all songs of the playlist from the first one.
	 */
	public void startPlaylistPlayback(String playlistId) {
		if (!dataLoading) {
			if (AppUtils.isNetworkAvailable(this)) {
				setDataLoading(this, true);
				DataLoader.get(URLProvider.getPlaylistDetail(playlistId), false, new DataResponseHandler(this));
			} else {
				showNetworkSettings();
			}
		}
	}

	/**
	 * The server gives linkLossless only to those allowed to download it.
	 */
	public void downloadSongLossless(String songId, boolean showProgress) {
		if (AppUtils.isNetworkAvailable(this)) {
			if (showProgress) {
				showLoading(this, true);
			}
			DataLoader.get(URLProvider.getSongInfo(songId), false, new LosslessDownloadResponseHandler(this));
		} else {
			showNetworkSettings();
		}
	}

	/**
	 * Lets the user pick songs of the playlist to download.
	 */
	public void downloadPlaylist(ArrayList<SongObject> songs, String playlistId) {
		DownloadSongDialog dialog = new DownloadSongDialog(this, songs);
		dialog.setDownloadListener(new DownloadAllPlaylistCallback(this, songs, playlistId));
		dialog.show();
	}

	/**
	 * The playlist is stored as a cloud folder, and its songs are downloaded when the sync
	 * setting is auto (AppSettings.syncCloudPlaylist).
	 */
	public void addPlaylistToCloud(String playlistId) {
		AppSettings.getInstance().syncCloudPlaylist = AppUtils.getIntPref("SYNC_ALL", this) == 1;
		DataLoader.postAddPlaylistCloud(playlistId, new AddPlaylistToCloudHandler(this));
	}

	/**
	 * Offers the Wi-Fi settings when there is no network.
	 */
	private void showNetworkSettings() {
		ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.matketnoimang));
		dialog.setListener(new WifiSettingsListener(this));
		dialog.show();
	}

	/**
	 * After a login from the download, like or cloud prompts, the music box (the cloud folders)
	 * opens.
	 */
	void handleMusicBoxLogin() {
		AppUtils.openCloudPlaylist(this, 0);
	}

	/**
	 * The action goes on without the login when the login prompt is turned down.
	 */
	void handleConfirmCallback(ConfirmCallback callback) {
		if (callback != null) {
			callback.onConfirm();
		}
	}

	/**
	 * Opens the player screen.
	 */
	void handleViewClick() {
		if (playerService != null && playerService.getCurrentSong() != null) {
			AppUtils.openPlayer(this);
		}
	}

	/**
	 * Plays or pauses.
	 */
	void performPrimaryAction() {
		Intent intent = new Intent(this, PlayerService.class);
		intent.setAction("ht.nct.ACTION_PLAY_PAUSE");
		startService(intent);
	}

	void performSecondaryAction() {
		Intent intent = new Intent(this, PlayerService.class);
		intent.setAction("ht.nct.ACTION_NEXT");
		startService(intent);
	}

	/**
	 * Lets the user choose an app to share the playing song with.
	 */
	void showChooseAction() {
		if (playerService != null && playerService.getCurrentSong() != null) {
			SongObject song = playerService.getCurrentSong();
			AppUtils.shareText(this, song.songTitle + " - " + song.singerName + "\n" + song.linkShare);
		}
	}

	static void showLoading(BaseFragmentActivity activity, boolean show) {
		try {
			if (show) {
				if (activity.progressDialog == null) {
					activity.progressDialog = new ProgressDialogFragment();
					activity.progressDialog.show(activity.getSupportFragmentManager(), "progress_dialog");
				}
			} else if (activity.progressDialog != null) {
				activity.progressDialog.dismissAllowingStateLoss();
				activity.progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void setDataLoading(BaseFragmentActivity activity, boolean loading) {
		activity.dataLoading = loading;
		showLoading(activity, loading);
	}

	/**
	 * The playlist reply of startPlaylistPlayback.
	 */
	static void handleDataResponse(BaseFragmentActivity activity, String response) {
		setDataLoading(activity, false);
		try {
			PlaylistData data = new Gson().fromJson(response, PlaylistData.class);
			if (data != null && data.Data != null && data.Data.ListSong != null && data.Data.ListSong.size() > 0) {
				activity.playSongs(data.Data.ListSong, 0);
				AppUtils.openPlayer(activity);
			} else if (data != null) {
				AppUtils.showToast(activity, AppUtils.getStatusMessage(activity, "" + data.code));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The song-info reply of startSongAction. A warning is shown instead of going on.
	 */
	static void handleSongUrlResponse(BaseFragmentActivity activity, String response, int action) {
		SongData songData = new Gson().fromJson(response, SongData.class);
		if (songData == null || songData.Data == null) {
			return;
		}
		if (!TextUtils.isEmpty(songData.warning)) {
			activity.showWarning(songData.warning);
		} else if (action == 1) {
			activity.downloadingSong = songData.Data;
			if (AppSettings.getInstance().isLoggedIn) {
				continueDownload(activity);
			} else {
				// Downloads need an account: DialogChoiceListener goes on or asks for the login.
				ConfirmDialog2 dialog = new ConfirmDialog2(activity, activity.getString(R.string.user_not_login));
				dialog.setListener(new DialogChoiceListener(activity));
				dialog.show();
			}
		} else {
			DataLoader.get(URLProvider.getRelatedSong(songData.Data.songId, 1, 20), false,
					new SongDownloadResponseHandler(activity, songData.Data, action == 3));
		}
	}

	/**
	 * A server warning, shown with an OK button only.
	 */
	private void showWarning(String message) {
		ConfirmDialog2 dialog = new ConfirmDialog2(this, message);
		dialog.setListener(new EmptyDialogListener(this));
		dialog.show();
		dialog.setOkOnly(true, false);
	}

	/**
	 * Queues the song waiting for download at the chosen music quality, in the all-downloads
	 * playlist "1".
	 */
	static void continueDownload(BaseFragmentActivity activity) {
		if (activity.downloadingSong != null) {
			AppUtils.downloadSong(activity, activity.downloadingSong, "1",
					AppUtils.getIntPref("STATUS_MUSIC_QUALITY", activity));
			activity.downloadingSong = null;
		}
	}

	/**
	 * Shows the banner of advertisementData in the screen's top_bar_ads container, if its layout
	 * has one.
	 */
	void initAds() {
		try {
			ViewGroup adContainer = (ViewGroup) findViewById(R.id.top_bar_ads);
			if (adContainer != null && advertisementData != null && advertisementData.code == 0) {
				adContainer.removeAllViews();
				if ("Admob".equals(advertisementData.Data.Type)) {
					adView = new AdView(this);
					adView.setAdSize(AdSize.SMART_BANNER);
					adView.setAdUnitId(advertisementData.Data.id);
					adView.setAdListener(new AdmobTrackingListener(this));
					adContainer.addView(adView);
					adView.loadAd(new AdRequest.Builder().build());
				} else if ("FB".equals(advertisementData.Data.Type)) {
					com.facebook.ads.AdView facebookAdView = new com.facebook.ads.AdView(this,
							advertisementData.Data.id, com.facebook.ads.AdSize.BANNER_320_50);
					facebookAdView.setAdListener(new FacebookAdTrackingListener(this));
					adContainer.addView(facebookAdView);
					facebookAdView.loadAd();
				} else {
					// Other types show AdvData.Image; a tap opens AdvData.
					ImageView image = new ImageView(this);
					image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							AppUtils.dpToPx(50, this)));
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					image.setOnClickListener(new AdvertisementClickListener(this));
					adContainer.addView(image);
					Glide.with(this).load(advertisementData.Data.AdvData.Image).into(image);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void closeAds() {
		ViewGroup adContainer = (ViewGroup) findViewById(R.id.top_bar_ads);
		if (adContainer != null) {
			adContainer.removeAllViews();
		}
	}

	/**
	 * InterstitialAdListener2 shows it once loaded.
	 */
	void showAdmobInterstitial(String adUnitId) {
		InterstitialAd interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(adUnitId);
		interstitialAd.setAdListener(new InterstitialAdListener2(this, interstitialAd));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * onAdLoaded shows it once loaded.
	 */
	void showFacebookInterstitial(String placementId) {
		facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, placementId);
		facebookInterstitialAd.setAdListener(this);
		facebookInterstitialAd.loadAd();
	}

	@Override
	public void onAdLoaded(Ad ad) {
		try {
			if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
				facebookInterstitialAd.show();
				TrackingUtils.sendTracking(popupAdvertisementData.Data.urlTrackingNCT, popupAdvertisementData.Data.urlTrackingPartner);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Ad ad, AdError adError) {
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
	}

	/**
	 * Lists, cloud folders and "play all" buttons: the list plays from the tapped song.
	 */
	public void onEvent(PlaySongEvent event) {
		if (event != null && event.songs != null && event.songs.size() > 0) {
			playSongs(event.songs, event.index);
			AppUtils.openPlayer(this);
		}
	}

	/**
	 * A single song, for example from the home page, plays with its related songs.
	 */
	public void onEvent(SongPlayEvent2 event) {
		if (event != null && event.song != null) {
			if (AppUtils.isNetworkAvailable(this)) {
				DataLoader.get(URLProvider.getRelatedSong(event.song.songId, 1, 20), false,
						new SongDownloadResponseHandler(this, event.song, true));
			} else {
				playSongObject(event.song);
				AppUtils.openPlayer(this);
			}
		}
	}

	/**
	 * Related playlists.
	 */
	public void onEvent(SongPlayEvent event) {
		if (event != null && event.playlist != null) {
			startPlaylistPlayback(event.playlist.playlistId);
		}
	}

	/**
	 * Play buttons of the playlist grids.
	 */
	public void onEvent(PlaylistClickEvent event) {
		if (event != null && event.playlist != null) {
			startPlaylistPlayback(event.playlist.playlistId);
		}
	}

	/**
	 * A song known only by its id, from search, notifications, the showcase or an ad.
	 */
	public void onEvent(SongActionEvent event) {
		if (event != null && !TextUtils.isEmpty(event.songId)) {
			startSongAction(event.songId, event.action, "ForPlaying");
		}
	}

	/**
	 * Song menu and player buttons: 0 downloads, 3 likes and 5 adds the song to a cloud folder.
	 */
	public void onEvent(SongActionEvent2 event) {
		if (event == null || TextUtils.isEmpty(event.songId)) {
			return;
		}
		if (event.action == 0) {
			startSongAction(event.songId, 1, "ForDownload");
		} else if (event.action == 3) {
			DataLoader.postLikeSong(event.songId, new AddSongToLikedHandler(this));
		} else if (event.action == 5) {
			AppSettings.getInstance().currentSongId = event.songId;
			AppUtils.addSongToPlaylistOrLogin(this);
		}
	}

	/**
	 * Warnings the player service (a song) and the video loader (a video) give instead of playing.
	 */
	public void onEvent(MessageEvent event) {
		if (event != null && !TextUtils.isEmpty(event.message)) {
			showWarning(event.message);
		}
	}

	/**
	 * The cloud folder picked in add-song mode takes the selected song. The reply closes the
	 * CloudPlaylistActivity that showed the folders.
	 */
	public void onEvent(CloudFolderSelectedEvent event) {
		if (event != null) {
			AppSettings.getInstance().syncCloudPlaylist = AppUtils.getIntPref("SYNC_ALL", this) == 1;
			DataLoader.postAddSongCloud(AppSettings.getInstance().currentSongId, event.folderId,
					new CloudPlaylistResponseHandler(this));
		}
	}
}
