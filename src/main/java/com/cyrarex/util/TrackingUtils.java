/*
 * Static helpers for device reporting, storage sizes, formatting, hashing, notifications, the soft
 * keyboard and confirm dialogs. loadConfig drives start-up: updateDeviceInfo builds the device
 * info string into the AppSettings singleton and posts an access token request, then the config
 * request goes out with the NetworkListener passed on to its handler. checkMobileNetwork and
 * checkVersion follow the same pattern of a DataLoader request with a response handler. Most
 * shared state lives in AppSettings; the class's own static fields serve formatDuration alone. The
 * other helpers stand on their own.
 */
package com.cyrarex.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cyrarex.config.AppConstants;
import com.cyrarex.app.AppSettings;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.nhaccuatui.ConfirmCallback;
import com.cyrarex.nhaccuatui.NetworkListener;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class TrackingUtils {

	/* Byte calculation */
	private static boolean isExternalStorageMounted() {
		// Only a read-write mount counts here; in any other state both storage queries return 0.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private static long scaleStorageSize(long bytes) {
		// So 3,221,225,472 bytes gives 3072, truncated, while 1,000 bytes stays 1000.
		return bytes >= 1024 ? bytes / 1024 / 1024 : bytes; // values of 1024 or more are converted to megabytes
	}

	/**
	 * Free space on the external storage root, scaled by scaleStorageSize; 0 when storage is not
	 * mounted.
	 */
	public static long getAvailableStorage() {
		long result = 0;
		if (isExternalStorageMounted()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// The block size and count are widened to long before multiplying, so sizes over 2 GB
			// don't overflow.
			result = scaleStorageSize(availableBlocks * blockSize);
		}

		return result;
	}

	/**
	 * Same as getAvailableStorage but counts every block, free or used.
	 */
	public static long getTotalStorage() {
		long result = 0;
		if (isExternalStorageMounted()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			result = scaleStorageSize(totalBlocks * blockSize);
		}

		return result;
	}

	// Loads mobile network info, or refreshes the network state locally when the check is disabled
	public static void checkMobileNetwork(Context context, NetworkListener callback) {
		Logger.log("check3G");
		if (AppSettings.getInstance().enableViettel3G) {
			// The listener is handed to the response handler here instead of being called
			// directly.
			DataLoader.get(URLProvider.getMobileInfo(), false, new Check3gResponseHandler(context, callback));
		} else {
			// With the check disabled, the network state is refreshed locally and the listener is
			// told at once.
			AppSettings.getInstance().refreshNetworkState(context);
			callback.onMobileNetwork();
		}
	}

	/**
	 * Start-up configuration: the device info from the stored settings, sent to the server, then
	 * the server's config and announcement, then the mobile network check, which calls the
	 * listener when it is done.
	 */
	public static void loadConfig(Context context, NetworkListener callback) {
		// Passing true makes updateDeviceInfo build the device info and post the access token
		// request before the config request below.
		updateDeviceInfo(context, AppSettings.getInstance().userName, true);
		// Marked initialised as soon as the requests are queued, before any reply arrives.
		AppSettings.getInstance().isInitialized = true;
		DataLoader.get(URLProvider.getConfig(), false, new ConfigResponseHandler(context, callback));
	}

	// Check new app version
	public static void checkVersion(NetworkListener genericListener) {
		DataLoader.get(URLProvider.getCheckVersion(), false, new CheckVersionResponseHandler(genericListener));
	}

	/**
	 * Builds AppSettings.deviceInfo from R.string.deviceInfo using device, settings and network
	 * fields, and posts an access token request if asked. Every field starts as "", so if a step
	 * in the try block throws, the finally block still builds the string from the fields set so
	 * far plus lang. tokenCheck is never assigned and always goes in empty.
	 */
	public static void updateDeviceInfo(Context context, String uuid, boolean refreshAccessToken) {
		String manufacturer = "";
		String model = "";
		String deviceId = "";
		String OS = "";
		String version = "";
		String playMusicQuality = "";
		String downloadQuality = "";
		String dongbobQuality = "";
		String networkType = "";
		String tokenCheck = "";
		String lang = "";

		try {
			manufacturer = Build.MANUFACTURER;
			model = Build.MODEL;
			deviceId = Build.ID;
			// manufacturer becomes "MANUFACTURER:MODEL:ID" and is what goes into the string; the
			// local deviceId here is Build.ID, not the AppSettings.deviceId placed first in the
			// string.
			manufacturer = manufacturer + ":" + model + ":" + deviceId;
			OS = (Build.VERSION.SDK_INT) + "";
			version = "5.6.9";
			// Preference value 1 selects 128; any other value selects 320. The download quality
			// below follows the same rule.
			if (AppUtils.getIntPref("QUALITY_STREAMING", context) == 1) {
				playMusicQuality = "128";
			} else {
				playMusicQuality = "320";
			}
			if (AppUtils.getIntPref("STATUS_MUSIC_QUALITY", context) == 1) {
				downloadQuality = "128";
			} else {
				downloadQuality = "320";
			}

			// Three-way choice: 1 gives 128, 2 gives 320, anything else LOSSLESS.
			if (AppUtils.getIntPref("QUALITY_CLOUD", context) == 1) {
				dongbobQuality = "128";
			} else if (AppUtils.getIntPref("QUALITY_CLOUD", context) == 2) {
				dongbobQuality = "320";
			} else {
				dongbobQuality = "LOSSLESS";
			}

			// Network type 1 reports 3G; every other value reports WIFI.
			if (AppUtils.getNetworkType(context) == 1) {

				networkType = "3G";
			} else {
				networkType = "WIFI";
			}

			// The stored TOKEN_DEVICE_ID preference comes first. Only when it is empty is the file
			// named by md5("deviceID") read, and its content is copied back into the preference so
			// later calls can skip the file.
			AppSettings.getInstance().deviceId = AppUtils.getStringPref("TOKEN_DEVICE_ID", context);

			if (TextUtils.isEmpty(AppSettings.getInstance().deviceId)) {
				if (AppUtils.lyricFileExists(md5("deviceID"))) {
					AppSettings.getInstance().deviceId = AppUtils.readAccessTokenFile(md5("deviceID"));
					AppUtils.putStringPref("TOKEN_DEVICE_ID", AppSettings.getInstance().deviceId, context);
				}
			}
			Logger.log("deviceID " + AppSettings.getInstance().deviceId);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Language preference 0 means "en"; any other value means "vn".
			if (AppUtils.getIntPref("SETTINGS_LANGUAGE", context) == 0) {
				lang = "en";
			} else {
				lang = "vn";
			}

			// The arguments fill R.string.deviceInfo by position, so their order has to follow
			// that resource.
			AppSettings.getInstance().deviceInfo = context.getString(R.string.deviceInfo, AppSettings.getInstance().deviceId, OS, version, uuid, manufacturer, playMusicQuality,
					downloadQuality, dongbobQuality, networkType, tokenCheck, lang);
			// This sits in finally, so the token request is posted even when the try block failed.
			if (refreshAccessToken) {
				DataLoader.postAccessToken(new AccessTokenResponseHandler());
			}
		}
	}

	// Caculate time
	public static String formatTime(long milliseconds) {
		// Only hours and minutes are returned, each padded to two digits: 3,900,000 ms is 3900 s,
		// which gives "01 : 05".
		long total_secs = milliseconds / 1000;

		String hours, seconds, mins;

		seconds = Integer.toString((int) (total_secs % 60));
		mins = Integer.toString((int) ((total_secs % 3600) / 60));
		hours = Integer.toString((int) (total_secs / 3600));

		if (seconds.length() < 2) {
			seconds = "0" + seconds;

		}

		if (mins.length() < 2) {
			mins = "0" + mins;

		}

		if (hours.length() < 2) {
			hours = "0" + hours;

		}

		String duration = hours + " : " + mins;
		return duration;
	}

	/**
	 * Shared by every formatDuration call; each call clears the builder before formatting into it.
	 */
	private static StringBuilder	formatBuilder	= new StringBuilder();
	private static Formatter		formatter		= new Formatter(formatBuilder, Locale.getDefault());
	private static final Object[]	formatArgs		= new Object[5];

	/**
	 * Uses the short layout under one hour and the long one from 3600 s up, and offers five values
	 * for the layout to pick from. For 3725 s they are hours 1, total minutes 62, minutes within
	 * the hour 2, total seconds 3725 and seconds within the minute 5.
	 */
	public static String formatDuration(final Context context, long durationInSecond) {
		final long hours = durationInSecond / 3600;
		final int layout;
		if (durationInSecond < 3600) {
			layout = R.string.durationformatshort;
		} else {
			layout = R.string.durationformatlong;
		}
		formatBuilder.setLength(0);
		formatArgs[0] = Long.valueOf(hours);
		formatArgs[1] = Long.valueOf(durationInSecond / 60);
		formatArgs[2] = Long.valueOf(durationInSecond / 60 % 60);
		formatArgs[3] = Long.valueOf(durationInSecond);
		formatArgs[4] = Long.valueOf(durationInSecond % 60);
		// toString copies the builder's text, so the returned String stays intact when the next
		// call clears the builder.
		return formatter.format(context.getString(layout), formatArgs).toString();
	}

	/**
	 * Formats a count as thousands (K) or millions (M)
	 */
	public static String formatCount(final String strNumber) {
		String formatNumber = "0";
		if (strNumber != null) {
			// Four or more characters are scaled by integer division: "1500" gives "1K" and
			// "2500000" gives "2M". One to three characters are returned as they are, and null or
			// "" give "0". A longer string that is not an int makes parseInt throw
			// NumberFormatException.
			if (strNumber.length() > 3) {
				int number = Integer.parseInt(strNumber);
				if (number < 1000000) {
					formatNumber = number / 1000 + "K";
				} else {
					formatNumber = number / 1000000 + "M";
				}
			} else if (strNumber.length() > 0) {
				formatNumber = strNumber;
			}
		}
		return formatNumber;
	}

	/**
	 * Divides the size by 1024 and formats it with up to two decimals
	 */
	public static String formatSizeKb(long size) {
		DecimalFormat fmt = new DecimalFormat("#.##");

		// Float division rounded to at most two decimals, with the default locale's separator:
		// 1536 gives "1.5" and 1000 gives "0.98".
		return fmt.format((float) size / 1024);
	}

	/**
	 * Convert input to JsonObject
	 */
	public static JSONObject parseJsonObject(String input) {
		// Null or empty input and text that fails to parse both return null, so callers must check
		// the result.
		JSONObject jsonObj = null;
		try {
			if (!TextUtils.isEmpty(input)) {
				jsonObj = new JSONObject(input);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**
	 * The search suggestion reply comes as plain JSON, so it is returned as it is.
	 */
	public static String decodeResponse(String response) {
		return response;
	}

	/* Hash input to md5 */
	public static String md5(String input) {
		String md5 = "";
		try {
			if (input != null) {
				MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
				// getBytes() uses the platform default charset, so non-ASCII input is hashed in
				// that encoding.
				digest.update(input.getBytes());
				byte[] messageDigest = digest.digest();
				StringBuffer hexString = new StringBuffer();
				for (int i = 0; i < messageDigest.length; i++) {
					// Masking with 0xFF maps negative bytes to 0–255, and single digits get a
					// leading '0'. Each byte therefore yields two lowercase hex digits and the
					// result has 32 characters; null input returns "".
					String h = Integer.toHexString(0xFF & messageDigest[i]);
					if (h.length() == 1) {
						hexString.append('0');
					}
					hexString.append(h);
				}
				md5 = hexString.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}

	/**
	 * Opens an e-mail chooser for feedback with the app version, OS version, device name, device ID and username
	 * 
	 * @param context
	 */
	public static void sendFeedbackEmail(Context context) {
		Intent email = new Intent("android.intent.action.SEND");
		// Each setType replaces the previous one, so the intent carries only the last type.
		email.setType("text/email");
		email.setType("message/rfc822");
		email.setType("vnd.android.cursor.item/email");
		email.putExtra("android.intent.extra.EMAIL", new String[] { AppConstants.feedbackEmail });
		email.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.gopynct));
		email.putExtra("android.intent.extra.TEXT",
				"\r\n-------------------------\r\n" + "App Version [" + "5.6.9" + "]" + "\r\n" + "OS Version [" + Build.VERSION.RELEASE + "] \r\n" + "Device Name ["
						+ Build.DEVICE + ":" + Build.ID + "] \r\n" + "Device ID [" + AppSettings.getInstance().deviceId + "] \r\n" + "Username [" + AppSettings.getInstance().userName
						+ "] \r\n" + context.getString(R.string.goituungdungncttrenandroid) + "\r\n" + "-------------------------" + "\r\n");
		// The chooser lets the user pick the mail app instead of using a default.
		context.startActivity(Intent.createChooser(email, context.getString(R.string.chontruongchinhgoimail)));
	}

	/**
	 * Sends a GET request to the URL if it is not empty
	 */
	public static void sendGetRequest(String url) {
		// Null or empty URLs are skipped without error.
		if (!TextUtils.isEmpty(url)) {
			DataLoader.sendGetByOkHttp(url);
		}
	}

	/**
	 * Sends GET requests to both URLs
	 */
	public static void sendTracking(String url1, String url2) {
		// The two requests are independent: an empty first URL does not stop the second.
		sendGetRequest(url1);
		sendGetRequest(url2);
	}

	/**
	 * Posts a notification that opens NCTActivity with the item ID and type as extras.
	 * Concatenating with "" turns a null itemId into the text "null".
	 */
	public static void showLocalNotification(Context context, final int notificationID, String itemId, String type, String msg) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		final Intent intent = new Intent(context, NCTActivity.class);
		// NEW_TASK together with CLEAR_TASK starts NCTActivity in a fresh task and finishes any
		// activities already in it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("NOTIFICATION_LOCAL_ID_ITEM", "" + itemId);
		intent.putExtra("NOTIFICATION_LOCAL_TYPE", type);

		// notificationID also serves as the request code, so each ID gets its own PendingIntent,
		// and FLAG_UPDATE_CURRENT replaces its extras when an ID is reused.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The white icon is used from Lollipop on; older versions get the regular icon.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.icon_notification_white : R.drawable.icon_notification)
				.setContentTitle(context.getString(R.string.app_name)).setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);
		builder.setContentIntent(pendingIntent);
		Notification notification = builder.build();
		// Auto-cancel removes the notification when it is tapped; sound and vibration use the
		// system defaults.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// Posting under an ID that is already showing replaces that notification.
		notificationManager.notify(notificationID, notification);
	}

	/**
	 * Shows a notification that opens NCTActivity
	 * 
	 * @param context
	 * @param notificationID
	 * @param msg
	 * @param content
	 */
	public static void showNotification(Context context, final int notificationID, String msg, String content) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		final Intent intent = new Intent(context, NCTActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// This differs from showLocalNotification only in its extras: the notification ID as a
		// string, and the content.
		intent.putExtra("com.nhaccuatui.action_notification_id", "" + notificationID);
		intent.putExtra("com.nhaccuatui.action_notification_content", content);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.icon_notification_white : R.drawable.icon_notification)
				.setContentTitle(context.getString(R.string.app_name)).setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);
		builder.setContentIntent(pendingIntent);
		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationManager.notify(notificationID, notification);
	}

	/* Show keyboard */
	public static void showKeyboard(Context context, EditText ed) {
		// The keyboard is requested only if the field actually took focus; SHOW_IMPLICIT marks the
		// request as not started by the user.
		if (ed.requestFocus()) { // show keyboard
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/* Hide keyboard */
	public static void hideKeyboard(Context context, EditText ed) {
		ed.clearFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token ties the hide request to the window that holds the field.
		imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
	}

	/**
	 * Show confirm dialog
	 */
	public static void showConfirmDialog(Context context, String message, ConfirmCallback confirmListener) {
		// The listener is set after show. The three showConfirmDialog variants differ only in the
		// listener class that gets the context and callback.
		ConfirmDialog2 dialog = new ConfirmDialog2(context, message);
		dialog.show();
		dialog.setListener(new CacheClearListener(context, confirmListener));
	}

	/**
	 * Show confirm dialog
	 */
	public static void showConfirmDialogSecondary(Context context, String message, ConfirmCallback confirmListener) {
		ConfirmDialog2 dialog = new ConfirmDialog2(context, message);
		dialog.show();
		dialog.setListener(new OfflineClearListener(context, confirmListener));
	}

	/**
	 * Show confirm dialog
	 */
	public static void showConfirmDialogTertiary(Context context, String message, ConfirmCallback confirmListener) {
		ConfirmDialog2 dialog = new ConfirmDialog2(context, message);
		dialog.show();
		dialog.setListener(new HistoryClearListener(context, confirmListener));
	}

	/**
	 * Show confirm dialog; OK clears the song history only
	 */
	public static void confirmDeleteSong(Context context, String message, ConfirmCallback confirmListener) {
		ConfirmDialog2 dialog = new ConfirmDialog2(context, message);
		dialog.show();
		// "SONG", "PLAYLIST" and "VIDEO" are the keys under which HistoryStorage keeps each
		// history in the HISTORY_NEW preferences.
		dialog.setListener(new HistoryDeleteListener(context, "SONG", confirmListener));
	}

	/**
	 * Show confirm dialog; OK clears the playlist history only
	 */
	public static void confirmDeletePlaylist(Context context, String message, ConfirmCallback confirmListener) {
		ConfirmDialog2 dialog = new ConfirmDialog2(context, message);
		dialog.show();
		dialog.setListener(new HistoryDeleteListener(context, "PLAYLIST", confirmListener));
	}

	/**
	 * Show confirm dialog; OK clears the video history only
	 */
	public static void confirmDeleteVideo(Context context, String message, ConfirmCallback confirmListener) {
		ConfirmDialog2 dialog = new ConfirmDialog2(context, message);
		dialog.show();
		dialog.setListener(new HistoryDeleteListener(context, "VIDEO", confirmListener));
	}

	/* ScrollViewY on different platform */
	public static void scrollViewVertically(View view, int mValue) {
		try {
			int sdk = Build.VERSION.SDK_INT;
			// API levels 11 to 13 are skipped; every other level goes through ViewHelper, with the
			// value negated for scrolling.
			if (sdk > 13 || sdk < 11) {
				ViewHelper.setScrollY(view, -mValue);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/* TranslationY on different platform */
	public static void translateViewY(View view, int mValue) {
		try {
			int sdk = Build.VERSION.SDK_INT;
			// Same level check as scrollViewVertically, but the value is applied without negation.
			if (sdk > 13 || sdk < 11) {
				ViewHelper.setTranslationY(view, mValue);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single top task is requested.
		List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);

		// An empty task list counts as foreground; otherwise the top activity's package must match
		// this app's package.
		return taskInfo.isEmpty() || taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName());
	}
}
