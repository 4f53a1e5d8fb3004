package com.cyrarex.app;

import android.content.Context;
import android.text.TextUtils;

import com.cyrarex.model.CheckVersionObject;
import com.cyrarex.model.MobileNetworkObject;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.nhaccuatui.NCTApplication;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.Base64Encoder;

/**
 * The app's shared state, one instance for the process. The account comes back from the login
 * preferences that AppUtils.saveLoginPrefs writes, and the access token from the ACCESS_TOKEN
 * preference, when the instance is first made; everything else lives in memory only and is filled
 * by the start-up requests (version check, mobile network check, device info).
 */
public class AppSettings {

	private static AppSettings instance;

	/** Read at start-up by NCTActivity to reload the account from the server. */
	public String accessToken;

	// account, saved by AppUtils.saveAccount
	public boolean isLoggedIn;
	/** Also the placeholder account "musicapp.example", for which cloud use is refused. */
	public String userName = "";
	public String fullName;
	public String avatar;
	public String userId;
	public boolean isPowerUser;
	public String powerUserExpire;
	/** Shown once as a dialog when NCTActivity resumes, e.g. the warning of a login reply. */
	public String pendingDialogMessage;
	/** Set when a login was asked for before an action. */
	public boolean loginRequested;

	// device and network
	public String deviceId;
	public String deviceInfo;
	public boolean networkAvailable;
	public boolean isMobileNetwork;
	public boolean isViettelNetwork;
	public boolean limitTrackingOnMobile;

	// version check and start-up configuration
	public CheckVersionObject versionInfo;
	public boolean versionLoaded;
	public boolean isInitialized;
	public boolean allowDownload;
	public boolean allowSyncCloud;
	public boolean enableViettel3G;
	public boolean showCloudCount;
	public Announcement announcement;
	public Config config;

	// mobile network (3G) subscriber: telcoType 1 vtt, 2 mbf, 3 vina
	public MobileNetworkObject mobileNetworkInfo;
	public int telcoType;
	public boolean paid;
	public String phoneNumber;
	/** The 3G package page, from the version check or the mobile network reply. */
	public String urlPay;
	public String clientIp;
	public String paymentStatus;

	// playback
	/** The local or cloud playlist now playing; "" when none. */
	public String playingPlaylistId = "";
	public String currentPlaylistImage;
	public PlaylistObject currentPlaylist;
	public PlaylistObject selectedPlaylist;
	public String playSource;
	public String searchKeyword;

	// songs chosen for an action on the next screen
	/** The song to add to a cloud playlist. */
	public String currentSongId = "";
	/** A downloaded song to add to an offline playlist; when empty, deviceSong is added. */
	public String offlineSongId;
	public SongObject deviceSong;
	public boolean syncCloudPlaylist;

	// downloads
	/** The download-manager id of the song download now running; -1 when none. */
	public long pendingDownloadId = -1L;
	public String downloadType;

	private AppSettings() {
		Context context = NCTApplication.getInstance();
		if (context != null) {
			accessToken = AppUtils.getStringPref("ACCESS_TOKEN", context);
			try {
				Base64Encoder loginPrefs = new Base64Encoder(context, "LOGIN_PREFERENCES_SECRET", "YOUR_PREFS_SECRET_KEY", true);
				userName = loginPrefs.getString("USERNAME");
				fullName = loginPrefs.getString("FULLNAME");
				userId = loginPrefs.getString("USERID");
				avatar = loginPrefs.getString("AVATAR");
				powerUserExpire = loginPrefs.getString("POWERUSEREXPIRE");
				isPowerUser = "true".equals(loginPrefs.getString("POWERUSER"));
				isLoggedIn = !TextUtils.isEmpty(userName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	/**
	 * Forgets the mobile subscriber when the network reply names no known telco.
	 */
	public void logoutAccount(Context context) {
		telcoType = 0;
		paid = false;
		phoneNumber = "";
		AppUtils.putBooleanPref("VIETTEL_IS", false, context);
	}

	/**
	 * Reads the connection type from the system when the server check is off.
	 */
	public void refreshNetworkState(Context context) {
		networkAvailable = AppUtils.isNetworkAvailable(context);
		isMobileNetwork = AppUtils.getNetworkType(context) == 1;
		isViettelNetwork = isMobileNetwork;
	}

	/**
	 * A message the server sends to everyone at start-up.
	 */
	public static class Announcement {
		public String message;
	}

	/**
	 * The server configuration loaded at start-up.
	 */
	public static class Config {
		public MultiConfig MultiConfig;
	}

	public static class MultiConfig {
		/** The base of the log request URL; no log is sent when it is empty. */
		public String urlLog4J;
	}
}
