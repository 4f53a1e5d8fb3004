/*
 * Main screen activity that builds the tabbed pager and routes incoming intents to playback or
 * detail screens. Intents can come from a local audio file, a local or server push notification,
 * or a web deep link. Intent handling waits until the player service is bound
 * (onCompletedServiceBinding) and also runs in onNewIntent, because most branches act only when
 * playerService is non-null. onCreate also registers for GCM push, counts launches for the rate
 * dialog, shows update and announcement popups, and loads the user from a saved token. Coach-mark
 * overlays are inflated lazily from ViewStubs.
 */
package com.cyrarex.nhaccuatui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.cyrarex.app.AppSettings;
import com.cyrarex.adapter.MainPagerAdapter;
import com.cyrarex.customui.SlidingTabLayout;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.dialog.ConfirmPopupDialog;
import com.cyrarex.dialog.RateAppDialog;
import com.cyrarex.model.ArtistObject;
import com.cyrarex.model.CheckVersionObject;
import com.cyrarex.model.NotificationObject;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.model.VideoObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import com.cyrarex.logging.Logger;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import vn.cyrarex.nhaccuatui.R;

public class NCTActivity extends BaseFragmentActivity {
	/**
	 * Static, so it is shared by all instances of the activity, and it starts at 0, so the first
	 * back press always shows the toast.
	 */
	private static long lastBackPressTime;
	private MainPagerAdapter pagerAdapter;
	@Bind(R.id.slidingTab) SlidingTabLayout mSlidingTabLayout;
	@Bind(R.id.viewPager) ViewPager mViewPager;
	@Bind(R.id.view_3gfree_showcase) ViewStub m3gCoachMarksViewStub;
	@Bind(R.id.view_poweruser_showcase) ViewStub mPuCoachMarksViewStub;
	private View coachMark3gView = null;
	private View puCoachMarkView = null;
	/**
	 * Filled in by handleIntent from notification extras; they start empty, not null.
	 */
	private String notificationId="", localItemId="", localType="";
	
	public NCTActivity() {
		new AtomicInteger();
	}
	
	/**
	 * Returns the installed versionCode. A NameNotFoundException is turned into an unchecked
	 * RuntimeException.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} 
		catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Posts the registration id to the server. PushRegistrationHandler receives the response along
	 * with this activity, the id and the context.
	 */
	void sendKeyPushMessage(final Context context, final String regId) {
		AppSettings.getInstance();
		PushRegistrationHandler handler = new PushRegistrationHandler(this, regId, context);
		DataLoader.postKeyPushMessage(regId, handler);
	}
	
	/**
	 * Saves the id together with the current versionCode. onCreate reuses a stored id only while
	 * that saved version still matches the installed one. commit() writes synchronously.
	 */
	void storeRegistrationId(Context context, String regId) {
		SharedPreferences prefs = getGcmPreferences();
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		editor.commit();
	}
	
	/**
	 * Audio intents (mpeg or flac with a data Uri) are played directly and skip all other checks.
	 * Otherwise three independent checks run in order: local push, server push, then the data Uri.
	 * A single intent can therefore trigger more than one of them.
	 */
	private void handleIntent(final Intent intent){
		if(intent != null){
			Uri uri = intent.getData();
			String mime = intent.getType();
			if (uri != null && !TextUtils.isEmpty(mime) && (mime.equalsIgnoreCase("audio/mpeg") || mime.equalsIgnoreCase("audio/flac"))) {
				Logger.log("Play song from SDCard");
				// Reads the title and artist from the file's tags. It is released before playback
				// starts.
				MediaMetadataRetriever mMediaRetriever = new MediaMetadataRetriever();
				mMediaRetriever.setDataSource(NCTActivity.this, uri);
				SongObject songObj=new SongObject();
				songObj.streamURL=intent.getData().getPath();
				// The id comes from the retriever object's hash code, so opening the same file
				// twice gives different ids.
				songObj.songId=""+mMediaRetriever.hashCode();
				songObj.songTitle = mMediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
				if(TextUtils.isEmpty(songObj.songTitle)){
					String path = intent.getData().getPath();
					int nctIndex = path.lastIndexOf("NCT/");
					// Falls back to the file name. For "/sd/NCT/Song.mp3", "NCT/" is found and the
					// title becomes "Song.mp3". For "/sd/Music/a.mp3" the title is the text after
					// the last '/', "a.mp3".
					songObj.songTitle = nctIndex >= 0 ? path.substring(nctIndex+4) : path.substring(path.lastIndexOf('/')+1);
				}
				songObj.singerName = mMediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
				try {
					mMediaRetriever.release();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(TextUtils.isEmpty(songObj.singerName))
					songObj.singerName="Unknown";
				playSongObject(songObj);
				AppUtils.openPlayer(this);
			} else {
				Logger.log("checkLinks");
				//Check Local Push Notification
				Bundle b = intent.getExtras();
				if(b != null && b.getString("NOTIFICATION_LOCAL_ID_ITEM") != null){
					localItemId = b.getString("NOTIFICATION_LOCAL_ID_ITEM");
					localType = b.getString("NOTIFICATION_LOCAL_TYPE");
					// Local push items are acted on only once the player service is bound.
					// Otherwise the extras are just recorded in the fields.
					if(playerService != null){
						if(localType.equalsIgnoreCase("PLAYLIST")){
							if(!TextUtils.isEmpty(localItemId)){
								PlaylistObject playlist = new PlaylistObject();
								playlist.playlistId = localItemId;
								AppUtils.openPlaylistDetail(this, playlist);
							}
						}
						else if(localType.equalsIgnoreCase("SONG")){
							if(!TextUtils.isEmpty(localItemId))
								startSongAction(localItemId, 0, "ForPlaying");
						}
						else if(localType.equalsIgnoreCase("VIDEO")){
							if(!TextUtils.isEmpty(localItemId)){
								VideoObject video = new VideoObject();
								video.videoId = localItemId;
								AppUtils.playOfflineVideo(this, video);
							}
						}
						else if(localType.equalsIgnoreCase("LINK")){
							if(!TextUtils.isEmpty(localItemId)){
								Intent goToUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(localItemId));
								startActivity(goToUrl);
							}
						}
						else if(localType.equalsIgnoreCase("LANDINGPAGE")){
							AppUtils.openLandingPage(this, localItemId);
						}
						else if(localType.equalsIgnoreCase("LIVESTREAMING")){
							AppUtils.openExoPlayer(this, localItemId);
						}
						// Tracked whenever the service is bound, even if the type matched no
						// branch.
						AppUtils.trackEvent(this, "android_source_local_push", "Source");
					}
				}
				
				//Check Notification Item - Push Message From Server
				b = intent.getExtras();
				if (b != null && b.getString("com.nhaccuatui.action_notification_id") != null) {
					String notiContent = b.getString("com.nhaccuatui.action_notification_content");
					notificationId =intent.getStringExtra("com.nhaccuatui.action_notification_id");
					if (playerService != null) {
						if (!TextUtils.isEmpty(notiContent)) {
							// The JSON content is parsed into NotificationObject. params.Key
							// selects the screen and params.Value carries the item id or URI.
							NotificationObject notiObj = new Gson().fromJson(notiContent, NotificationObject.class);
							Logger.log(notiContent);
							if (notiObj.params.Key.equalsIgnoreCase("SONG")) {
								SongObject song = new SongObject();
								song.songId = notiObj.params.Value;
								song.songKey = notiObj.params.Value;
								startSongAction(song.songId, 0, "ForPlaying");
							}
							else if (notiObj.params.Key.equalsIgnoreCase("VIDEO")) {
								VideoObject video = new VideoObject();
								video.videoId = notiObj.params.Value;
								AppUtils.playOfflineVideo(this, video);
							}
							else if (notiObj.params.Key.equalsIgnoreCase("ARTIST")) {
								ArtistObject artist = new ArtistObject();
								artist.ArtistId = notiObj.params.Value;
								artist.ArtistAvatar="";
								artist.ArtistName="";
								AppUtils.openSingerDetail(this, artist);
							} 
							else if (notiObj.params.Key.equalsIgnoreCase("LINK")) {
								AppUtils.openUri(this, notiObj.params.Value);
							} 
							else if (notiObj.params.Key.equalsIgnoreCase("APP")) {
								AppUtils.openUri(this, notiObj.params.Value);
							}else if(notiObj.params.Key.equalsIgnoreCase("PLAYLIST")){
								PlaylistObject playlist = new PlaylistObject();
								playlist.playlistId = notiObj.params.Value;
								AppUtils.openPlaylistDetail(this, playlist);
							}
							else if(notiObj.params.Key.equalsIgnoreCase("LANDINGPAGE")){
								AppUtils.openLandingPage(this, notiObj.params.Value);
							}
							else if(notiObj.params.Key.equalsIgnoreCase("LIVESTREAMING")){
								AppUtils.openExoPlayer(this, notiObj.params.Value);
							}
							// Marks the notification as viewed on the server, but only after
							// content was present and handled.
							if(!TextUtils.isEmpty(notificationId))
								DataLoader.postNotificationViewed(notificationId, new EmptyResponseHandler(this));
						}
						AppUtils.trackEvent(this, "android_source_online_push", "Source");
					}
				}
				
				//Check Web Link.
				Uri data = intent.getData();
				// Priority order: a path containing "landingpage" uses the "key" query parameter,
				// then a non-empty "type" parameter uses "id", then the path itself, then the full
				// link string. Each earlier match excludes the later ones.
				if(data != null){
					Logger.log("checkWebLink");
					String action= data.getPath();
					String type = data.getQueryParameter("type");	
					String linkFull = data.toString();
					String idDeep = data.getQueryParameter("id");
					Logger.log("linkFull = " + linkFull);
					Logger.log("path = " + action);
					Logger.log("type = " + type);
					Logger.log("ID = "+idDeep);
					
					if(action.contains("landingpage")){
						String id = data.getQueryParameter("key");
						if(!TextUtils.isEmpty(id)){
							AppUtils.trackEvent(this, "android_source_langding_page", "Source");
							// Only the listed type values do anything; other values fall through
							// the switch silently.
							switch (type) {
								case "playsong":
									startSongAction(id, 3, "ForPlaying");
									break;
								case "downloadsong":
									startSongAction(id, 1, "ForDownload");
									break;
								case "playvideo":
									VideoObject video = new VideoObject();
									video.videoId = id;
									AppUtils.playOfflineVideo(this, video);
									break;
								case "openplaylist":
									PlaylistObject playlist = new PlaylistObject();
									playlist.playlistId = id;
									AppUtils.openPlaylistDetail(this, playlist);
									break;
								case "playplaylist":
									startPlaylistPlayback(id);
									break;
								case "downloadlossless":
									downloadSongLossless(id, false);
									break;
							}
						}
					}
					else if(!TextUtils.isEmpty(type)){
						AppUtils.trackEvent(this, "android_source_wap_touch", "Source");
						if(type.equals("song")){
							if(!TextUtils.isEmpty(idDeep))
								startSongAction(idDeep, 3, "ForPlaying");
						}
						else if(type.equals("playlist")){
							if(!TextUtils.isEmpty(idDeep)){
								PlaylistObject playlist = new PlaylistObject();
								playlist.playlistId = idDeep;
								AppUtils.openPlaylistDetail(this, playlist);
							}
							
						}else if(type.equals("video")){
							if(!TextUtils.isEmpty(idDeep)){
								VideoObject video = new VideoObject();
								video.videoId = idDeep;
								AppUtils.playOfflineVideo(this, video);
							}
						}
						else if(type.equals("paymentsuccess")){
							Logger.log("paymentsuccess");
							loadUserByToken();
						}
					}else if(!TextUtils.isEmpty(action)){
						AppUtils.trackEvent(this, "android_source_wap_touch", "Source");
						// The key is the dot-separated segment before the last dot, e.g. a path
						// "/bai-hat/name.AbC12.html" gives "AbC12".
						String key=extractKey(action);
						Logger.log("id-Deep-Index=" + key);
						
						if(action.contains("bai-hat")){
							if(!TextUtils.isEmpty(key))
								startSongAction(key, 3, "ForPlaying");
						}else if(action.contains("playlist")){
							if(!TextUtils.isEmpty(key)){
								PlaylistObject playlist = new PlaylistObject();
								playlist.playlistId = key;
								AppUtils.openPlaylistDetail(this, playlist);
							}
						}
						else if(action.contains("video")){
							if(!TextUtils.isEmpty(key)){
								VideoObject video = new VideoObject();
								video.videoId = key;
								AppUtils.playOfflineVideo(this, video);
							}
						}
					}else if(!TextUtils.isEmpty(linkFull)){
						// With an empty path, the same dot rule is applied to the whole link
						// string.
						String key=extractKey(linkFull);
						AppUtils.trackEvent(this, "android_source_facebook", "Source");
						Logger.log("Play with Full Link Key " + key);
						if(linkFull.contains("bai-hat")){
							if(!TextUtils.isEmpty(key))
								startSongAction(key, 3, "ForPlaying");
						}else if(linkFull.contains("playlist")){
							if(!TextUtils.isEmpty(key)){
								PlaylistObject playlist = new PlaylistObject();
								playlist.playlistId = key;
								AppUtils.openPlaylistDetail(this, playlist);
							} 
						} else if(linkFull.contains("video")){
							if(!TextUtils.isEmpty(key)){
								VideoObject video = new VideoObject();
								video.videoId = key;
								AppUtils.playOfflineVideo(this, video);
							}
						}
					}else if (!TextUtils.isEmpty(action) && action.contains("http://")){
						String []parts = action.split("/");
						if(parts != null && parts.length > 0){
							SongObject songObj=new SongObject();
							songObj.songTitle= parts[parts.length-1];
							songObj.streamURL=action;
							songObj.songId="";
							songObj.singerName="";
							playSongObject(songObj);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Splits on literal dots and returns the second-to-last part. For "a.b.c" the parts are [a, b,
	 * c], giving "b". With no dot there is one part, so the result is "".
	 */
	private static String extractKey(String link){
		String []parts = link.split("\\.");
		if(parts != null && parts.length > 1){
			return parts[parts.length-2];
		}
		return "";
	}
	
	/**
	 * The preference file is named after this class's simple name and holds the GCM registration
	 * id and app version.
	 */
	final SharedPreferences getGcmPreferences() {
		return getSharedPreferences(NCTActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	}
	
	/**
	 * Skipped when there is no saved access token or no network. LoginDataHandler receives the
	 * response.
	 */
	private void loadUserByToken() {
		if (!TextUtils.isEmpty(AppSettings.getInstance().accessToken) && AppUtils.isNetworkAvailable(this)) {
			DataLoader.get(URLProvider.getUserByToken(AppSettings.getInstance().accessToken), false, new LoginDataHandler(this));
		}
	}

	GoogleCloudMessaging gcm;
	String registrationId;
	String senderId = "YOUR_GCM_SENDER_ID";
	/**
	 * The stub is inflated only on the first call, which attaches CoachMarksDismissListener
	 * wrapping nextClickListener. Later calls set visibility on the stub, which ViewStub forwards
	 * to the already inflated view.
	 */
	public final void showPuCoachMarks(final View.OnClickListener nextClickListener) {
		if (puCoachMarkView == null) {
			puCoachMarkView = mPuCoachMarksViewStub.inflate();
			puCoachMarkView.setOnClickListener(new CoachMarksDismissListener(this, nextClickListener));
		} else {
			mPuCoachMarksViewStub.setVisibility(View.VISIBLE);
		}
	}

	public final void show3gCoachMarks() {
		// The 3G overlay is shown only when the power-user coach-mark flag is set; onCreate sets
		// that flag to true on every launch.
		if (AppUtils.getBooleanPref("PREF_IS_SHOWED_PU_COACH_MARKS", this)) {
			if (coachMark3gView == null) {
				coachMark3gView = m3gCoachMarksViewStub.inflate();
				coachMark3gView.setOnClickListener(new Coach3gDismissListener(this));
			} else {
				m3gCoachMarksViewStub.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void hide3gCoachMarks() {
		// Acts only after inflation; before that, the stub has no view to hide.
		if (coachMark3gView != null) {
			m3gCoachMarksViewStub.setVisibility(View.GONE);
		}
	}

	public final void hidePuCoachMarks() {
		if (puCoachMarkView != null) {
			mPuCoachMarksViewStub.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Deferred until the player service is bound, because the intent branches and the open-player
	 * check both need playerService. Any exception while handling is printed and swallowed, so a
	 * malformed link cannot crash the activity here.
	 */
	@Override
	public final void onCompletedServiceBinding() {
		super.onCompletedServiceBinding();
		Logger.log("onCompletedServiceBinding");
		try {
			Intent i = getIntent();
			if (i != null) {
				handleIntent(i);
				if ("ht.nct.ACTION_OPEN_ACTIVITY".equals(i.getAction())) {
					if (playerService != null && playerService.getPlayer() != null) {
						AppUtils.openPlayer(this);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Exit only when back is pressed twice within two seconds
	@Override
	public void onBackPressed() {
		// Exits only if the previous press was under 2000 ms ago. For example, presses at t=10000
		// and t=11500 exit, while a second press at t=12500 only shows the toast again. The
		// timestamp is updated on every press.
		if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
			super.onBackPressed();
		} else {
			Toast.makeText(this, getString(R.string.confirm_exit), Toast.LENGTH_SHORT).show();
		}
		lastBackPressTime = System.currentTimeMillis();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.log("onConfigurationChanged");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fabric is initialized only once per process, even if the activity is recreated.
		if (!Fabric.isInitialized()) {
			Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
		}
		
		setContentView(R.layout.nct_activity);
		ButterKnife.bind(this);
		Logger.log("onCreate");

		// Both coach-mark flags are forced to true on every creation.
		AppUtils.putBooleanPref("PREF_IS_SHOWED_3G_COACH_MARKS", true, this);
		AppUtils.putBooleanPref("PREF_IS_SHOWED_PU_COACH_MARKS", true, this);
		
		//Register Push Notification
		if(Build.VERSION.SDK_INT >= 11){
			try {		
				// Check device for Play Services APK. If check succeeds, proceed with
				//  GCM registration.
				boolean bGoogleService = false;
				// Registration proceeds only when Play Services reports SUCCESS. For recoverable
				// errors, a resolution dialog is shown with request code 9000.
				int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
				if (status != ConnectionResult.SUCCESS) {
					if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
						GooglePlayServicesUtil.getErrorDialog(status, this, 9000).show();
					}
				}else{
					bGoogleService=true;
				}
				if(bGoogleService){
					gcm = GoogleCloudMessaging.getInstance(this);
					final SharedPreferences prefs = getGcmPreferences();
					String tempId = prefs.getString("registration_id", "");
					// A stored id is discarded when the app version recorded with it differs from
					// the installed one. The Integer.MIN_VALUE default makes a missing version
					// count as a mismatch.
					if (TextUtils.isEmpty(tempId)) {
						tempId = "";
					}else{
						int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
						int currentVersion = getAppVersion(this);
						if (registeredVersion != currentVersion) {
							tempId = "";
						}
					}
					registrationId=tempId;
					if (TextUtils.isEmpty(registrationId)) {
						// An empty id starts GcmRegisterTask. Otherwise the id is sent to the
						// server only when it differs from the value saved under KEY_PUSH.
						new GcmRegisterTask(this).execute(null, null, null);
					}else{
						String keypush = AppUtils.getStringPref("KEY_PUSH", this);
						if(!keypush.equals(registrationId)){
							sendKeyPushMessage(this, registrationId);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		//Rate This App
		SharedPreferences settings = getSharedPreferences("RATE_APP_1", 0);
		SharedPreferences.Editor editor = settings.edit();
		// Counts creations. The rate dialog appears only on the creation that brings the count to
		// exactly 6; later creations keep counting but never reach 6 again.
		editor.putInt("RATE_COUNT", settings.getInt("RATE_COUNT", 0)+1);
		editor.commit();
		if(settings.getInt("RATE_COUNT", 0) == 6 && !isFinishing()){
			new RateAppDialog(this).show();
		}
		
		//Check Version
		CheckVersionObject info = AppSettings.getInstance().versionInfo;
		// Needs both a message and a URL. A forced update uses a DialogFragment tagged
		// "newversiondialog"; an optional one uses a popup whose listener opens the URL.
		if(info != null && info.IsUpdate){
			boolean force = info.Force;
			String message = info.Message;
			String image = info.imageUrl, url = info.Url;
			if(!isFinishing() && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(url)){
				if(force){
					UpdateDialogFragment dialog = UpdateDialogFragment.newInstance(message, url, image);
					dialog.show(getSupportFragmentManager(),"newversiondialog");
				}else{
					ConfirmPopupDialog upDialog = new ConfirmPopupDialog(this);
					upDialog.show();
					upDialog.setButtonLabels(getString(R.string.cancel), getString(R.string.dongy));
					upDialog.setContent(message, R.drawable.popup_new,image);
					upDialog.setListener(new OpenUrlDialogListener(this, url));
				}
			}
		}
		
		// Requests local push content at startup; LocalNotificationHandler receives the response.
		DataLoader.get(URLProvider.getLocalPushMessage(), false, new LocalNotificationHandler(this));
		
		if (mViewPager != null) {
			pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

			pagerAdapter.notifyDataSetChanged();
			mViewPager.setAdapter(pagerAdapter);
			// Opens on tab index 2 when online and index 0 when offline.
			if(AppUtils.isNetworkAvailable(this))
				mViewPager.setCurrentItem(2);
			else
				mViewPager.setCurrentItem(0);
		}
		 if(mSlidingTabLayout != null){
			 // A transparent indicator colour hides the selection bar. setViewPager is called
			 // after the pager's adapter is set.
			 mSlidingTabLayout.setSelectedIndicatorColors(new int[]{this.getResources().getColor(R.color.transparent)});
			 mSlidingTabLayout.setCustomTabView(R.layout.custom_tab, R.id.titleTxt);
			 mSlidingTabLayout.setDistributeEvenly(true);
			 mSlidingTabLayout.setViewPager(mViewPager);
		 }
		 
		 // The announcement popup needs both a non-empty message and versionInfo, whose image and
		 // data are passed to the popup and its listener.
		 if(AppSettings.getInstance().announcement != null && !TextUtils.isEmpty(AppSettings.getInstance().announcement.message)){
			 CheckVersionObject version = AppSettings.getInstance().versionInfo;
				if(version != null){
		     ConfirmPopupDialog upDialog = new ConfirmPopupDialog(this);
		     upDialog.show();
		     upDialog.setContent(AppSettings.getInstance().announcement.message, R.drawable.popup,version.imageUrl);
		     upDialog.setListener(new OpenUpdateDialogListener(NCTActivity.this, version));
				}
		 }

		loadUserByToken();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent i) {
		try {
			Logger.log("onNewIntent");
			if (i != null) {
				handleIntent(i);
				if ("ht.nct.ACTION_OPEN_ACTIVITY".equals(i.getAction())) {
					if (playerService != null && playerService.getPlayer() != null) {
						AppUtils.openPlayer(this);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.log("onResume");
		// A one-shot flag: it is cleared before the mobile network check starts, so the check runs
		// once per time the flag is set.
		if (AppUtils.getBooleanPref("IS_OPEN_3G_URL", this)) {
			AppUtils.putBooleanPref("IS_OPEN_3G_URL", false, this);
			TrackingUtils.checkMobileNetwork(this, new NetworkMobileListener(NCTActivity.this));
		}
		// The pending message is cleared before the dialog is shown, so a later resume does not
		// show it again. setOkOnly(true, false) is applied after show().
		if(!TextUtils.isEmpty(AppSettings.getInstance().pendingDialogMessage)){
			String message  = AppSettings.getInstance().pendingDialogMessage;
			AppSettings.getInstance().pendingDialogMessage  = "";
			final ConfirmDialog2 dialog = new ConfirmDialog2(this, message);
			dialog.show();
			dialog.setOkOnly(true, false);
		}
	}
}
