/*
 * Static helpers for an Android media app: choosing storage locations and writing streams or
 * bitmaps to files, turning streams and text into strings or JSON, formatting times and numbers,
 * checking connectivity, downloading an avatar, reading and writing small SharedPreferences
 * settings, hashing, and hit-testing views. The recently played history is a read-modify-write
 * cycle: a save call reads the ';'-joined string, splits it with convertToArrayList, moves or
 * inserts the new entry at the front with convertToString under the MAX cap, and stores the joined
 * result under "HISTORY". The convertHistory methods wrap that stored string into a JSON-like
 * object. makeTimeString reuses one static formatter, buffer and argument array, so its calls must
 * not run at the same time.
 */
package ht.nct.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import ht.nct.PlaylistPlayerFragment;
import ht.nct.application.NCTApplication;
import ht.nct.constants.Constants;
import ht.nct.model.Playlist;
import ht.nct.model.Song;
import ht.nct.model.Video;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import vn.cyrarex.nhaccuatui.R;

public class Utils {

	/**
	 * 8 KiB buffer size used to wrap both the network input and the file output in downloadAvatar.
	 */
	public static final int IO_BUFFER_SIZE = 8 * 1024;

	@SuppressLint("NewApi")
	public static boolean isExternalStorageRemovable() {
		// On GINGERBREAD and later the platform answers; on older versions the method reports
		// true, so callers treat the storage as removable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	/**
	 * Builds the path "NCT" under the external storage root without creating the folder; the
	 * context argument is not used.
	 */
	@SuppressLint("NewApi")
	public static File getExternalCacheDir(Context context) {
		return new File(Environment.getExternalStorageDirectory().getPath()
				+ "/NCT");
	}

	/**
	 * Reads line by line and appends "\n" after every line, so any line ending becomes "\n" and
	 * non-empty output always ends with one. An IOException is printed and the text read so far is
	 * returned; the stream is closed in every case and uses the platform default charset.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns null both for null or empty text and for text that does not parse, so callers must
	 * null-check the result.
	 */
	public static JSONObject getJSONObject(String data) {
		JSONObject jsonData = null;
		try {
			if (TextUtils.isEmpty(data)) {
				return jsonData;
			} else {
				jsonData = new JSONObject(data);
				return jsonData;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return jsonData;
		}
	}

	/**
	 * Inputs under 3600 seconds use the short format resource. The five arguments are hours, total
	 * minutes, minutes within the hour, total seconds and seconds within the minute, and the
	 * format string picks the ones it needs. For secs = 3725 they are 1, 62, 2, 3725, 5.
	 */
	public static String makeTimeString(Context context, long secs) {
		String durationformat = context.getString(secs < 3600 ? R.string.durationformatshort
				: R.string.durationformatlong);
		// The Formatter appends to sFormatBuilder, so clearing it first keeps the previous result
		// out of this one.
		sFormatBuilder.setLength(0);
		final Object[] timeArgs = sTimeArgs;
		timeArgs[0] = secs / 3600;
		timeArgs[1] = secs / 60;
		timeArgs[2] = (secs / 60) % 60;
		timeArgs[3] = secs;
		timeArgs[4] = secs % 60;
		return sFormatter.format(durationformat, timeArgs).toString();
	}

	/**
	 * Shared output buffer; the Formatter below writes into it and is bound to the default locale
	 * when the class loads.
	 */
	private static StringBuilder sFormatBuilder = new StringBuilder();
	private static Formatter sFormatter = new Formatter(sFormatBuilder,
			Locale.getDefault());
	/**
	 * Argument array reused on every makeTimeString call to avoid allocating one per call.
	 */
	private static final Object[] sTimeArgs = new Object[5];

	/**
	 * Computes (currentDuration * totalDuration) / 100 and truncates it to int; for example 30 and
	 * 200 give 60.
	 */
	public static int getProgressPercentage(long currentDuration,
			long totalDuration) {
		// calculating percentage
		int percentage = (int) ((currentDuration * totalDuration) / 100.0F);

		// return percentage
		return percentage;
	}

	/**
	 * True only for MEDIA_MOUNTED, so storage mounted read-only counts as not present.
	 */
	public static boolean isSDCardPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@SuppressWarnings("static-access")
	public static void writeToFile(String fileName, InputStream iStream)
			throws IOException {
		// Delegates with allowCreateDir set to true, so parent folders are created.
		writeToFile(fileName, iStream, true);
	}

	/**
	 * @param fileName
	 *            full path to the file
	 * @param iStream
	 *            inputstream with data to write
	 * @param allowCreateDir
	 *            true if directories for path should be created, false
	 *            otherwise
	 * @throws IOException
	 *             in case of any IOException
	 */
	public static void writeToFile(String fileName, InputStream iStream,
			boolean allowCreateDir) throws IOException {
		String me = "FileUtils.WriteToFile"; //$NON-NLS-1$
		if (fileName == null) {
			throw new IOException(me + ": filename is null"); //$NON-NLS-1$
		}

		if (iStream == null) {
			throw new IOException(me + ": InputStream is null"); //$NON-NLS-1$
		}

		// An existing directory or an existing read-only file is rejected before anything is
		// opened; a path that does not exist yet passes.
		File theFile = new File(fileName);
		if (theFile.exists()) {
			String errString = null;
			if (theFile.isDirectory()) {
				errString = "directory"; //$NON-NLS-1$
			} else if (!theFile.canWrite()) {
				errString = "not writable"; //$NON-NLS-1$
			}

			if (errString != null) {
				throw new IOException(me + ": file '" + fileName + "' is " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ errString);
			}
		}

		// Ensure the parent directory exists
		if (allowCreateDir && theFile.getParentFile() != null) {
			// The mkdirs result is ignored; if the folder still cannot be made, opening the output
			// stream fails and is rethrown below.
			theFile.getParentFile().mkdirs();
		}

		BufferedOutputStream fOut = null;
		try {
			fOut = new BufferedOutputStream(new FileOutputStream(theFile));
			// Copies in 32 KiB chunks until read returns -1.
			byte[] buffer = new byte[32768];
			int charsRead;
			while ((charsRead = iStream.read(buffer)) != -1) {
				fOut.write(buffer, 0, charsRead);
			}
		} catch (Exception e) {
			// Every exception, including IOException, is rethrown as a new IOException that
			// carries only the original's text and not the original exception.
			throw new IOException(me + " failed, got: " //$NON-NLS-1$
					+ e.toString());

		} finally {
			// Both streams are closed here even on failure, so the caller's input stream is always
			// consumed and closed by this method.
			close(iStream, fOut);
		}
	}

	/**
	 * Closes the input first; the finally still closes the output if that throws. Closing the
	 * buffered output flushes its remaining bytes, so a write error can surface here.
	 */
	protected static void close(InputStream iStream, OutputStream oStream)
			throws IOException {
		try {
			if (iStream != null) {
				iStream.close();
			}
		} finally {
			if (oStream != null) {
				oStream.close();
			}
		}
	}

	public static String getPath(String streamURL) {
		if (!TextUtils.isEmpty(streamURL)) {
			// Returns the text after the last '/'; with no slash lastIndexOf gives -1 and the
			// whole string comes back. "a/b/c.mp3" gives "c.mp3", and a trailing slash gives "".
			return streamURL.substring(streamURL.lastIndexOf("/") + 1,
					streamURL.length());
		} else
			return "";
	}

	/**
	 * Uses the external NCT folder when storage is mounted and the app's internal cache otherwise,
	 * creates that folder if needed, then appends fileName.
	 */
	public static String convertPath(Context context, String fileName) {
		String path;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			final File sdcard = getExternalCacheDir(context);
			path = sdcard.getPath();
		} else {
			path = context.getCacheDir().getPath();
		}
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path + File.separator + fileName;
	}

	public static boolean checkFileExistent(String path) {
		File file = new File(path);
		return file.exists();
	}

	public static String formatNumber(int val) {
		// Locale.US fixes the grouping separator as a comma, so 1234567 becomes "1,234,567" on any
		// device.
		NumberFormat nf = NumberFormat.getInstance(Locale.US);
		nf.setMinimumFractionDigits(0);
		nf.setMaximumFractionDigits(0);
		String text = nf.format(val);
		return text;
	}

	public static boolean checkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as available.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public static void downloadAvatar(Context context, String urlString) {
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		try {
			// Cache folder
			String path = null;
			// Internal cache is used only when external storage is not mounted and is also
			// removable; in every other case the external NCT folder is used.
			if ((!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					&& isExternalStorageRemovable()) {
				path = context.getCacheDir().getPath();
			} else {
				path = getExternalCacheDir(context).getPath();
			}
			path = path + File.separator + Constants.AVATAR_PATH;
			// Create cache folder
			File folder = new File(path);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// "avatar" is joined to AVATAR_PATH with no separator, so the file name depends on how
			// that constant ends.
			path += "avatar";
			File file = new File(path);
			// Delete file
			if (file.exists()) {
				// The old avatar is removed before downloading, and an IOException below deletes
				// the partial file, so a failed download leaves no avatar file.
				file.delete();
			}
			try {
				final URL url = new URL(urlString);
				urlConnection = (HttpURLConnection) url.openConnection();
				final InputStream in = new BufferedInputStream(
						urlConnection.getInputStream(), IO_BUFFER_SIZE);
				// Write image file
				out = new BufferedOutputStream(new FileOutputStream(
						path), IO_BUFFER_SIZE);

				int b;
				// Copies one byte at a time; the buffered streams keep this from becoming one
				// system call per byte.
				while ((b = in.read()) != -1) {
					out.write(b);
				}

			} catch (final IOException e) {
				e.printStackTrace();
				file.delete();
			} finally {
				// Runs on success and failure: the connection is dropped and the output file is
				// closed.
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
				if (out != null) {
					try {
						out.close();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits the time into hours, minutes and seconds, each left-padded to two digits. 3725000 ms
	 * gives "01 : 02 : 05". Minutes and seconds never exceed 59, while hours above 99 print with
	 * more digits.
	 */
	public static String convertTime(long milliSeconds) {
		long seconds = milliSeconds / 1000;

		String s = Integer.toString((int) (seconds % 60));
		String m = Integer.toString((int) ((seconds % 3600) / 60));
		String h = Integer.toString((int) (seconds / 3600));

		for (int i = 0; i < 2; i++) {
			if (s.length() < 2) {
				s = "0" + s;
			}
			if (m.length() < 2) {
				m = "0" + m;
			}
			if (h.length() < 2) {
				h = "0" + h;
			}
		}

		return h + " : " + m + " : " + s;
	}
	
	/**
	 * Saves the login fields in "LOGINACCOUNT" and stamps TIMEOUT with the current time in
	 * milliseconds; commit writes synchronously.
	 */
	public static void setAccount(Context context, String username, String password, String listkey, String userAvatar) {
		SharedPreferences settings = context.getSharedPreferences("LOGINACCOUNT", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("USERNAME", username);
		editor.putString("PASSWORD", password);
		editor.putString("DEFAULTLISTKEY", listkey);
		editor.putString("AVATAR", userAvatar);
		editor.putLong("TIMEOUT", System.currentTimeMillis());
		editor.commit();
	}
	
	/**
	 * Overwrites the four keys in "cache_pref" with empty strings instead of removing them, so
	 * readers get "" rather than their own default values.
	 */
	public static void earseFacebookAccount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("cache_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("FACEBOOK_ACCESS_TOKEN", "");
		editor.putString("FACEBOOK_USER_ID", "");
		editor.putString("FACEBOOK_USER_NAME", "");
		editor.putString("FACEBOOK_EMAIL", "");
		editor.commit();
	}
	
	/**
	 * Stores the timer flag, its duration and the reference time together in "TimerPreference" in
	 * one commit.
	 */
	public static void setTimer(Context context, boolean onTimer, long time, long currentTime) {
		SharedPreferences settings = context.getSharedPreferences("TimerPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("TIMER", onTimer);
		editor.putLong("TIME", time);
		editor.putLong("OLDVALUE", currentTime);
		editor.commit();
	}
	
	/**
	 * Produces a lowercase hex MD5 digest of exactly 32 characters, two per byte; the text is
	 * encoded with the platform default charset. Returns "" if MD5 is unavailable.
	 */
	public static String md5(String s) {
	    try {
	        // Create MD5 Hash
	        MessageDigest digest = java.security.MessageDigest
	                .getInstance("MD5");
	        digest.update(s.getBytes());
	        byte messageDigest[] = digest.digest();

	        // Create Hex String
	        StringBuffer hexString = new StringBuffer();
	        for (int i = 0; i < messageDigest.length; i++) {
	        	// Masking with 0xFF stops negative bytes from sign-extending; without it 0x80
	        	// would print as "ffffff80".
	        	String hex = Integer.toHexString(0xFF & messageDigest[i]);
	            if (hex.length() == 1)
	            	// pad single-digit bytes with a leading zero
	            	hexString.append('0');
	            hexString.append(hex);
	        }
	        return hexString.toString();

	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    return "";
	}
	
	/**
	 * If the current key already equals the default key, the player is opened with action
	 * "PLAYING". Otherwise the application's playback state is switched to the default key with
	 * music type 2, the song fields are cleared, and the player opens with "PLAYAUTOMATICCALY".
	 */
	public static void listenNhacCuaTui(Context mContext, NCTApplication application) {
		if (application.mCurrentKey == application.mDefaultKey) {
			Intent playingPlaylist = new Intent(mContext, PlaylistPlayerFragment.class);
			playingPlaylist.setAction("PLAYING");
			mContext.startActivity(playingPlaylist);
		} else {
			application.mMusicType = 2;
			application.mCurrentKey = application.mDefaultKey;
			application.mSongID = "";
			application.mUploader = "";
			application.mSong = "";
			application.mSinger = "";
			Intent playingPlaylist = new Intent(mContext, PlaylistPlayerFragment.class);
			playingPlaylist.setAction("PLAYAUTOMATICCALY");
			mContext.startActivity(playingPlaylist);
		}
	}
	
	/**
	 * Stores a single boolean in "MagicKey"; getMagicKey below returns false until this has been
	 * called.
	 */
	public static void setMagicKey(Context context, boolean isShow) {
		SharedPreferences settings = context.getSharedPreferences("MagicKey", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("SHOW", isShow);
		editor.commit();
	}
	
	public static boolean getMagicKey(Context context) {
		SharedPreferences settings = context.getSharedPreferences("MagicKey", Context.MODE_PRIVATE);
		boolean isShow = settings.getBoolean("SHOW", false);
		return isShow;
	}
	
	/**
	 * For a ViewGroup, map is a breadth-first list of the whole tree. It grows while the loop
	 * runs, and each group's children are appended from last index to first.
	 */
	public static ArrayList<Integer> getClickedViewIds(final View view,
			final int x, final int y) {
		ArrayList<Integer> ret = new ArrayList<Integer>();

		if (view instanceof ViewGroup) {
			ArrayList<View> map = new ArrayList<View>();
			map.add(view); // for parent
			for (int i = 0; i < map.size(); i++) {
				if (map.get(i) instanceof ViewGroup) {
					final ViewGroup vg = (ViewGroup) map.get(i);
					for (int j = vg.getChildCount() - 1; j >= 0; --j) {
						// for children
						map.add(vg.getChildAt(j));
					}
				}
			}

			// Walking the list backwards reports the deepest and last-added views first. The
			// bounds are inclusive and come from getLeft/getTop, which are relative to each view's
			// own parent, so x and y are compared in each parent's coordinates. Views without an
			// id (negative) are skipped.
			for (int i = map.size() - 1; i >= 0; --i) {
				final View v = map.get(i);
				if (v.getLeft() <= x && v.getRight() >= x && v.getTop() <= y
						&& v.getBottom() >= y && v.getId() >= 0) {
					ret.add(v.getId());
				}
			}
		} else if (view.getId() >= 0) {
			ret.add(view.getId());
		}

		return ret;
	}
	
	/**
	 * BigInteger drops leading zeros, so unlike md5 the result can be shorter than 32 characters
	 * when the digest starts with zero bits. If MD5 is unavailable the method throws instead of
	 * returning "".
	 */
	public static String getMd5Digest(String stringToHash) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] byteArray = messageDigest.digest(stringToHash.getBytes());
            BigInteger bigInt = new BigInteger(1, byteArray);
            return bigInt.toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
	}
	
	/**
	 * Always points into NCT/.cache on external storage, whether or not it is mounted, and creates
	 * no folders.
	 */
	public static String convertPath(String fileName) {
		File sdcard = Environment.getExternalStorageDirectory();
		String path = sdcard.getAbsolutePath() + File.separator + "NCT/.cache" + File.separator + fileName;
		return path;
	}
	
	@SuppressWarnings("static-access")
	public static void writeBitmapToFile(String fileName, Bitmap bitmap) throws IOException {
		String me = "FileUtils.WriteToFile"; //$NON-NLS-1$
		if (fileName == null) {
			throw new IOException(me + ": filename is null"); //$NON-NLS-1$
		}

		if (bitmap == null) {
			throw new IOException(me + ": bitmap is null"); //$NON-NLS-1$
		}

		File theFile = new File(fileName);
		if (theFile.exists()) {
			String errString = null;
			if (theFile.isDirectory()) {
				errString = "directory"; //$NON-NLS-1$
			} else if (!theFile.canWrite()) {
				errString = "not writable"; //$NON-NLS-1$
			}

			if (errString != null) {
				throw new IOException(me + ": file '" + fileName + "' is " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ errString);
			}
		}

		// Ensure the parent directory exists
		if (theFile.getParentFile() != null) {
			theFile.getParentFile().mkdirs();
		}

		BufferedOutputStream fOut = null;
		try {
			fOut = new BufferedOutputStream(new FileOutputStream(theFile));
			// Encodes as JPEG at quality 100 and flushes before the finally closes the stream; a
			// failing close in the finally propagates as is.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
		} catch (Exception e) {
			throw new IOException(me + " failed, got: " //$NON-NLS-1$
					+ e.toString());

		} finally {
			if (fOut != null) {
				fOut.close();
			}
		}
	}
	
	public static void setRepeat(Context context, int typeRepeat) {
		// Repeat and shuffle share the "REPEATSHUFFLEMODE" file; the repeat default is 1 and the
		// shuffle default is 0.
		SharedPreferences settings = context.getSharedPreferences("REPEATSHUFFLEMODE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("TYPE_REPEAT", typeRepeat);
		editor.commit();
	}
	
	public static int getRepeat(Context context) {
		SharedPreferences settings = context.getSharedPreferences("REPEATSHUFFLEMODE", Context.MODE_PRIVATE);
		int repeat = settings.getInt("TYPE_REPEAT", 1);
		return repeat;
	}
	
	public static void setShuffle(Context context, int typeShuffle) {
		SharedPreferences settings = context.getSharedPreferences("REPEATSHUFFLEMODE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("TYPE_SHUFFLE", typeShuffle);
		editor.commit();
	}
	
	public static int getShuffle(Context context) {
		SharedPreferences settings = context.getSharedPreferences("REPEATSHUFFLEMODE", Context.MODE_PRIVATE);
		int shuffle = settings.getInt("TYPE_SHUFFLE", 0);
		return shuffle;
	}

	public static String convertSongToJSON(Song song) {
		// Each convert method builds a new Gson and serializes the model's fields by reflection.
		Gson gson = new Gson();
		String data = gson.toJson(song);
		return data;
	}

	public static String convertPlaylistToJSON(Playlist playlist) {
		Gson gson = new Gson();
		String data = gson.toJson(playlist);
		return data;
	}

	public static String convertMVToJSON(Video video) {
		Gson gson = new Gson();
		String data = gson.toJson(video);
		return data;
	}

	/**
	 * Maximum number of entries kept in each history list.
	 */
	private static int MAX = 30;

	/**
	 * Drops empty pieces; splitting an empty history with split(";") yields [""], which becomes an
	 * empty list.
	 */
	private static ArrayList<String> convertToArrayList(String[] temp) {
		ArrayList<String> data = new ArrayList<String>();
		if (temp != null && temp.length > 0) {
			for (int i = 0; i < temp.length; i++) {
				if (!TextUtils.isEmpty(temp[i])) {
					data.add(temp[i]);
				}
			}
			return data;
		} else
			return data;
	}

	/**
	 * The first entry whose text contains key anywhere is removed and song is put at the front.
	 * When the list is full and nothing matches, index MAX-1 is dropped first: 30 entries plus a
	 * new key gives 30, with the oldest gone. Below MAX the list grows by one. The result is
	 * joined with ';' and has no trailing separator.
	 */
	private static String convertToString(ArrayList<String> data, String song,
			String key) {
		if (data != null) {
			if (data.size() < MAX) {
				int temp = -1;
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).contains(key)) {
						temp = i;
						break;
					}
				}
				if (temp != -1) {
					data.remove(temp);
					data.add(0, song);
				} else {
					data.add(0, song);
				}
			} else {
				int tt = -1;
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).contains(key)) {
						tt = i;
						break;
					}
				}
				if (tt != -1) {
					data.remove(tt);
					data.add(0, song);
				} else {
					data.remove(MAX - 1);
					data.add(0, song);
				}
			}
		}
		String s = "";
		for (int i = 0; i < data.size(); i++) {
			if (i < data.size() - 1) {
				s += data.get(i) + ";";
			} else {
				s += data.get(i);
			}
		}
		return s;
	}

	/**
	 * Entries must not contain ';', because that character separates them in storage and would
	 * split one entry into several on the next read.
	 */
	public static void saveHistorySong(Context context, String data, String key) {
		String temp = getHistorySong(context);
		String[] t = temp.split(";");
		ArrayList<String> d = convertToArrayList(t);
		String s = convertToString(d, data, key);
		SharedPreferences settings = context.getSharedPreferences("HISTORY",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("SONG", s);
		editor.commit();
	}

	public static void saveHistoryPlaylist(Context context, String data,
			String key) {
		String temp = getHistoryPlaylist(context);
		String[] t = temp.split(";");
		ArrayList<String> d = convertToArrayList(t);
		String s = convertToString(d, data, key);
		SharedPreferences settings = context.getSharedPreferences("HISTORY",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("PLAYLIST", s);
		editor.commit();
	}

	public static void saveHistoryMV(Context context, String data, String key) {
		String temp = getHistoryMV(context);
		String[] t = temp.split(";");
		ArrayList<String> d = convertToArrayList(t);
		String s = convertToString(d, data, key);
		SharedPreferences settings = context.getSharedPreferences("HISTORY",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("MV", s);
		editor.commit();
	}

	/**
	 * Returns "" when nothing has been saved, which the save and convert methods rely on.
	 */
	public static String getHistorySong(Context context) {
		SharedPreferences settings = context.getSharedPreferences("HISTORY",
				Context.MODE_PRIVATE);
		String history = settings.getString("SONG", "");
		return history;
	}

	public static String convertHistorySong(Context context) {
		String his = getHistorySong(context);
		if (TextUtils.isEmpty(his)) {
			return "{GetMore:\"no\", TotalRecords:\"1\", Items:[]}";
		}
		// Wraps the stored entries in an Items array and turns every ';' into ',', the array
		// separator. An empty history gives Items:[] while TotalRecords stays "1".
		String data = "{GetMore:\"no\", TotalRecords:\"1\", Items:[" + his
				+ "]}";
		data = data.replaceAll(";", ",");
		return data;
	}

	public static String getHistoryPlaylist(Context context) {
		SharedPreferences settings = context.getSharedPreferences("HISTORY",
				Context.MODE_PRIVATE);
		String history = settings.getString("PLAYLIST", "");
		return history;
	}

	public static String convertHistoryPlaylist(Context context) {
		String his = getHistoryPlaylist(context);
		if (TextUtils.isEmpty(his)) {
			return "{GetMore:\"no\", TotalRecords:\"1\", Items:[]}";
		}
		String data = "{GetMore:\"no\", TotalRecords:\"1\", Items:[" + his
				+ "]}";
		data = data.replaceAll(";", ",");
		return data;
	}

	public static String getHistoryMV(Context context) {
		SharedPreferences settings = context.getSharedPreferences("HISTORY",
				Context.MODE_PRIVATE);
		String history = settings.getString("MV", "");
		return history;
	}

	public static String convertHistoryMV(Context context) {
		String his = getHistoryMV(context);
		if (TextUtils.isEmpty(his)) {
			return "{GetMore:\"no\", TotalRecords:\"1\", Items:[]}";
		}
		String data = "{GetMore:\"no\", TotalRecords:\"1\", Items:[" + his
				+ "]}";
		data = data.replaceAll(";", ",");
		return data;
	}

	public static void updateDeviceInfo(Context context, String username) {
		int osVersion = android.os.Build.VERSION.SDK_INT;
		TelephonyManager m_telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs phone-state permission and can return null or empty, for example on
		// devices without telephony.
		String string_IMEI_number = m_telephonyManager.getDeviceId();

		// if device has no IMEI number, derive one from the current time
		if (TextUtils.isEmpty(string_IMEI_number)) {
			String time = String.valueOf(System.currentTimeMillis());
			// The fallback hashes the current time, so each call without a device id produces a
			// different value.
			string_IMEI_number = md5(time);
		}
		// get device info
		Constants.DEVICE_INFOR = context.getString(R.string.deviceID,
				string_IMEI_number, osVersion, username);
	}
}
