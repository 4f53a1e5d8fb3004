/*
 * Gathers the app's shared compile-time settings: service endpoint and keys, paging and image
 * sizes, cache paths, activity request codes, broadcast-style action names, music kind codes and
 * preference keys.
 */
package ht.nct.constants;

import java.io.File;

public class Constants {

	public static final String SERVICE_URL = "http://api.music-service.example/v4.1/api/";

	public static final String SECRET_KEY = "YOUR_SECRET_KEY";
	
	public static final String TOKEN_KEY = "YOUR_TOKEN_KEY";
	
	public static final String MAGIC_KEY = "MagicKey";

	public static final int PER_PAGE = 10;
	
	/**
	 * The only non-final value here, so it can be reassigned at runtime; it starts as an empty
	 * string.
	 */
	public static String DEVICE_INFOR = "";

	public static final int IMAGE_SIZE = 100;

	/**
	 * The leading dot makes the folder hidden on Unix-like file systems such as Android's.
	 */
	public static final String IMAGE_CACHE_DIR = ".thumbs";
	
	/**
	 * Ends with the platform separator so a file name can be appended directly, for example
	 * ".nct/" plus a name on Android.
	 */
	public static final String AVATAR_PATH = ".nct" + File.separator;
	
	/**
	 * Request codes 3, 4 and 5 are kept distinct so a returned result can be matched to the
	 * request that started it.
	 */
	public static final int REQUEST_CODE_PAYMENT = 3;
	public static final int REQUEST_CODE_PAYMENT_TO_PLAY = 4;
	public static final int REQUEST_CODE_MV_PAYMENT = 5;

	/**
	 * Action names carry the package prefix, unlike the short uppercase tokens further down.
	 */
	final static public String ACTION_PAYMENT = "ht.nct.actionpayment";
	final static public String ACTION_PLAY_MUSIC = "ht.nct.play.music";
	final static public String ACTION_RINGING_MUSIC = "ht.nct.ringing.music";
	final static public String ACTION_IDLE_MUSIC = "ht.nct.idle.music";
	final static public String ACTION_CHANGE_PLAYLIST = "ht.nct.changeplaylist";
	final static public String ACTION_DOWNLOAD_FILE = "ht.nct.download";
	final static public String ACTION_LOADED_MUSIC_SERVICE = "ht.nct.loadedmusicservice";
	final static public String ACTION_STOP_MUSIC = "ht.nct.stopmusic";
	final static public String ACTION_CHANGE_VIDEO = "ht.nct.changevideo";
	final static public String ACTION_UPDATE_SONG = "ht.nct.updatesong";
	final static public String ACTION_KEYWORD_SEARCH = "ht.nct.keyword.search";
	final public static String ACTION_LOGIN_DIALOG = "ht.nct.login.dialog";
	final public static String ACTION_CHOOSE_A_SONG = "ht.nct.chooseasong";
	final public static String ACTION_CLOSE_APP = "ht.nct.closeapp";
	final public static String ACTION_UPDATE_COMMENT = "ht.nct.update.comment";
	final public static String ACTION_CHECKPAYMENT = "ht.nct.checkpayment";
	final public static String ACTION_POSTCOMMENT_DIALOG = "ht.nct.postcomment.dialog";

	public static final String ACTION_DISPLAY = "DISPLAY";
	public static final String ACTION_PLAYING = "PLAYING";
	public static final String ACTION_NOPLAY = "NOPLAY";
	public static final String ACTION_PLAY_AUTOMATICCALY = "PLAYAUTOMATICCALY";

	/**
	 * Music kind codes run from 1 to 4; NCTApplication starts with the playlist kind, 2.
	 */
	public static final int MUSIC_KIND_SONGS = 1;
	public static final int MUSIC_KIND_PLAYLIST = 2;
	public static final int MUSIC_KIND_VIDEO = 3;
	public static final int MUSIC_KIND_DOWNLOAD = 4;

	public static final String HISTORY = "HISTORY";
	public static final String FIRSTLOGIN = "FIRSTLOGIN";
	public static final String LOGIN_ACCOUNT = "LOGINACCOUNT";
	public static final String REPEAT_SHUFFLE_MODE = "REPEATSHUFFLEMODE";

	// keys for TimerPreference setting
	public static final String TIMER_PRE = "TimerPreference";

	/**
	 * Evaluates to 45000, which is 45 seconds when read as milliseconds.
	 */
	public final static int TIMER = 45 * 1000;

}
