/*
 * Request and result codes, plus the preferences file name under which FacebookUtils keeps the
 * saved account.
 */
package ht.nct.facebook;

public class FBConstants {
	public final static int REQUEST_CODE_VIEW_DEFAULT = 1;
	public final static int REQUEST_CODE_LOGIN_FACEBOOK = 2;
	public static final int REQUEST_CODE_SETTINGS = -1;
	public static final int RESULT_CODE_SETTINGS_MODE_CHANGED = 101;
	public static final String CACHE_PREF = "cache_pref";
	
}
