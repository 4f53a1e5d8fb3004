/*
 * Keeps process-wide playback and session state as public mutable fields on the Application
 * object, which Android creates once per process before other components, so any component can
 * share them through the application context.
 */
package ht.nct.application;

import android.app.Application;

import ht.nct.constants.Constants;
import ht.nct.utils.Utils;

public class NCTApplication extends Application {
	
	public String mSong;
	public String mSinger;
	public String mAvatar;
	public String mPlaylistID;
	public String mSongID;
	public String mUploader;
	public boolean mPlayingMusic;
	public int mMusicType = Constants.MUSIC_KIND_PLAYLIST;
	public String mStreamURL;
	public String mLinkVideo;
	public String mUser;
	
	public String mCurrentKey;
	public String mDefaultKey;
	public String mCurrentImage;
	public String mCurrentSongKey;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		mPlayingMusic = false;
		mUser = "";
		// Resets the play flag and user at process start, then passes this context and an empty
		// string to the device-info helper.
		Utils.updateDeviceInfo(this, "");
	}
}
