/*
 * Keeps the signed-in Facebook account in the private "cache_pref" preferences and runs the feed
 * post and logout calls on background threads. saveFacebookAccount writes the token, id, name and
 * email, and getFacebookAccount rebuilds an Account from them. clearFacebookAccount removes the
 * id, name and token, after which getFacebookAccount returns null. The threaded helpers report
 * back through RequestListener.
 */
package ht.nct.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class FacebookUtils {
	public static final String PRE_FACEBOOK_ACCESS_TOKEN = "FACEBOOK_ACCESS_TOKEN";
	public static final String PRE_FACEBOOK_EMAIL = "FACEBOOK_EMAIL";
	public static final String PRE_FACEBOOK_EXPIRES = "FACEBOOK_EXPIRES";
	public static final String PRE_FACEBOOK_USER_ID = "FACEBOOK_USER_ID";
	public static final String PRE_FACEBOOK_USER_NAME = "FACEBOOK_USER_NAME";
	/**
	 * commit writes synchronously. account must not be null.
	 */
	public static void saveFacebookAccount (Context context, Account account) {
		SharedPreferences preferences = context.getSharedPreferences(
				FBConstants.CACHE_PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(PRE_FACEBOOK_ACCESS_TOKEN, account.getToken());
		editor.putString(PRE_FACEBOOK_USER_ID, account.getId());
		editor.putString(PRE_FACEBOOK_USER_NAME, account.getUser());
		editor.putString(PRE_FACEBOOK_EMAIL, account.getEmail());
		editor.commit();
		preferences = null;
	}
	
	/**
	 * Missing keys read as empty strings. An Account is returned only when both name and token are
	 * non-empty, so a stored id or email alone gives null.
	 */
	public static Account getFacebookAccount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FBConstants.CACHE_PREF, Context.MODE_PRIVATE);
		String user = preferences.getString(PRE_FACEBOOK_USER_NAME, "");
		String id = preferences.getString(PRE_FACEBOOK_USER_ID, "");
		String accessToken = preferences.getString(PRE_FACEBOOK_ACCESS_TOKEN, "");
		String email = preferences.getString(PRE_FACEBOOK_EMAIL, "");
		Account fbAccount = null;
		if (!TextUtils.equals(user, "") && !TextUtils.equals(accessToken, "")) {
			fbAccount = new Account();
			fbAccount.setUser(user);
			fbAccount.setId(id);
			fbAccount.setToken(accessToken);
			fbAccount.setEmail(email);
			return fbAccount;
		}
		preferences = null;
		return fbAccount;
	}
	
	/**
	 * Removing name and token is enough to make getFacebookAccount return null.
	 */
	public static void clearFacebookAccount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FBConstants.CACHE_PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(PRE_FACEBOOK_USER_ID);
		editor.remove(PRE_FACEBOOK_USER_NAME);
		editor.remove(PRE_FACEBOOK_ACCESS_TOKEN);
		editor.commit();
		preferences = null;
	}
	
	/**
	 * Called on the worker thread, so a listener must post any UI work back itself.
	 */
	public interface RequestListener {
		void onComplete(String data);
	}
	
	/**
	 * Starts a new thread for each call. The listener gets the post id, or null if
	 * ConnectException was thrown or no id came back.
	 */
	public static void postStatus(final String name, final String picture,
			final String post, final String post_link, final Account account, 
			final RequestListener listener) {
			new Thread() {

			@Override
			public void run() {
				String result = null;
				try {
					result = FacebookConnection.postStatus(name, picture, post, post_link, account);
				} catch (ConnectException e) {
				}
				if (listener != null) {
					listener.onComplete(result);
				}
			}
		}.start();
	}	
	/**
	 * Preferences are cleared only when the REST call returns without ConnectException. The
	 * listener then gets the raw reply, or null otherwise.
	 */
	public static void logout(final Context context, final Account account,
			final RequestListener listener) {
		new Thread() {

			@Override
			public void run() {
				String result = null;
				try {
					result = FacebookConnection.logout(account);
					clearFacebookAccount(context);
				} catch (ConnectException e) {
				}
				if (listener != null) {
					listener.onComplete(result);
				}
			}
		}.start();
	}
}
