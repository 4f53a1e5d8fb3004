/*
 * Entry screen that shows a splash background, reads an optional link naming a song, playlist or
 * video and its key, restores or renews the saved login, and then moves on. The query parameters
 * M, L and MV set mMusicType to 1, 2 or 3 and set mCurrentKey on the application, and a link with
 * none of them is dropped. A saved login younger than one day is reused at once, while an older
 * one is sent again and its result saved or cleared. mMoveScreen finishes this activity and opens
 * the matching player with "PLAYAUTOMATICCALY", or opens MainActivity when there is no link.
 */
package ht.nct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

import ht.nct.application.NCTApplication;
import ht.nct.data.DataCache;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.model.Login;
import ht.nct.service.MusicService;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class SplashActivity extends FragmentActivity {
	private NCTApplication mApplication;
	private DataCache mDataCache;
    private String user, pass, listKey;
    /**
     * The incoming link. It is set to null when it has no recognised parameter, which later routes
     * to MainActivity.
     */
    private Uri data;
    private static final int TIMER = 1000;
    /**
     * Whether a move was still queued when the activity stopped, so onRestart can queue it again.
     */
    private boolean mMovePending;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundResource(R.drawable.splash_bg);
		setContentView(view);
		mApplication = (NCTApplication) getApplication();
		mDataCache = DataCache.getInstance(this);

        data = getIntent().getData();
        if (data != null) {
            Intent musicIntent = new Intent(this, MusicService.class);
            startService(musicIntent);
            // Checked in the order M, L, MV, so a link carrying several parameters uses the first
            // match.
            if (data.getQueryParameter("M") != null) {
                mApplication.mMusicType = 1;
                mApplication.mCurrentKey = data.getQueryParameter("M");
            } else if (data.getQueryParameter("L") != null) {
                mApplication.mMusicType = 2;
                mApplication.mCurrentKey = data.getQueryParameter("L");
            } else if (data.getQueryParameter("MV") != null) {
                mApplication.mMusicType = 3;
                mApplication.mCurrentKey = data.getQueryParameter("MV");
            } else {
                data = null;
            }
        }
        
        // When offline, login is skipped and the move happens after TIMER ms with whatever user
        // the application already holds.
        if (Utils.checkConnection(this)) {
            SharedPreferences settings = getSharedPreferences("LOGINACCOUNT", 0);
            // TIMEOUT defaults to 0, so settings that were never saved count as expired and take
            // the login branch, even with an empty user and password.
            long timeout = settings.getLong("TIMEOUT", 0);
            user = settings.getString("USERNAME", "");
            pass = settings.getString("PASSWORD", "");
            listKey = settings.getString("DEFAULTLISTKEY", "");

            // a saved login stays valid for one day
            if (System.currentTimeMillis() - timeout < 86400000L) {
                // Inside the one-day window but without credentials, the app moves on with no
                // user.
                if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pass)) {
                    mMoveScreen.sendEmptyMessageDelayed(0, TIMER);
                } else {
                    mApplication.mUser = user;
                    mApplication.mDefaultKey = listKey;
                    mMoveScreen.sendEmptyMessageDelayed(0, TIMER);
                    // update device info
                    Utils.updateDeviceInfo(this, user);
                }
            } else {
                // After expiry the move is not timed; it happens only when mLoaderToUIListener
                // receives the login response.
                mDataCache.loadData(URLProvider.login(user, pass),
                        mLoaderToUIListener);
            }
        } else {
            mMoveScreen.sendEmptyMessageDelayed(0, TIMER);
        }
	}

	private Handler mMoveScreen = new Handler() {
		public void handleMessage(Message msg) {
			finish();
            if (data != null) {
                if (mApplication.mMusicType == 2) {
                    Intent playlist = new Intent(SplashActivity.this,
                            PlaylistPlayerFragment.class);
                    playlist.setAction("PLAYAUTOMATICCALY");
                    startActivity(playlist);
                } else if (mApplication.mMusicType == 1) {
                    Intent song = new Intent(SplashActivity.this,
                            SongsPlayerFragment.class);
                    song.setAction("PLAYAUTOMATICCALY");
                    startActivity(song);
                } else {
                    Intent mv = new Intent(SplashActivity.this,
                            MVPlayerFragment.class);
                    mv.setAction("PLAYAUTOMATICCALY");
                    startActivity(mv);
                }
            } else {
                Intent mainScreen = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainScreen);
            }
		};
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Records whether a move was queued and cancels it, so no screen opens while the splash is
		// stopped.
		mMovePending = mMoveScreen.hasMessages(0);
		mMoveScreen.removeMessages(0);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mMovePending) {
			mMovePending = false;
			// Queues the move again with the full TIMER delay, not the time that was left.
			mMoveScreen.sendEmptyMessageDelayed(0, TIMER);
		}
	}

	private LoaderToUIListener mLoaderToUIListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String data) {
			if (!TextUtils.isEmpty(data)) {
				JSONObject jsonData = Utils.getJSONObject(data);
				Login login = JSONParser.parseLogin(jsonData);
				// A successful login saves the credentials and avatar and updates the device info.
				// A failed login clears both the user and the stored account, while an empty
				// response clears only the user. In every case the move is sent at once.
				if (login != null && login.success) {
					mApplication.mUser = user;
					mApplication.mDefaultKey = listKey;
					mApplication.mAvatar = login.avatar;
					Utils.setAccount(SplashActivity.this, user, pass, listKey, mApplication.mAvatar);
	                Utils.updateDeviceInfo(SplashActivity.this, user);
				} else {
					mApplication.mUser = "";
                    Utils.setAccount(SplashActivity.this, "", "", "","");
				}
			} else {
				mApplication.mUser = "";
			}
			mMoveScreen.sendEmptyMessage(0);
		}
	};
}
