package ht.nct.policy;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.cyrarex.nhaccuatui.TabPagerAdapter;

import ht.nct.FacebookLoginActivity;
import ht.nct.LoginFragment;
import ht.nct.PlaylistActivity;
import ht.nct.application.NCTApplication;
import ht.nct.data.DataCache;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.facebook.Account;
import ht.nct.facebook.FBConstants;
import ht.nct.facebook.FacebookUtils;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.Advertisement;
import ht.nct.model.DownloadMessage;
import ht.nct.model.ErrorMessage;
import ht.nct.model.Song;
import ht.nct.quickaction.ActionItem;
import ht.nct.quickaction.QuickAction;
import ht.nct.service.DownloadService;
import ht.nct.service.MusicService;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

/**
 * Shell of the song, playlist, MV and search screens. It sets the subclass layout, binds
 * MusicService, puts the subclass tabs on a tab host over a pager, shows the banner ad, and holds
 * the quick-action menu with its actions: download, like, add to a playlist and comment. Each action
 * asks for a login first when no user is logged in. The comment tabs ask for the login and comment
 * dialogs through local broadcasts.
 */
public abstract class PlayerFragment extends FragmentActivity {

	/**
	 * Set when the service is bound. Static, so the tab fragments read it too.
	 */
	public static MusicService mMusicService;

	protected NCTApplication mApplication;
	protected DataCache mDataCache;
	protected TabHost mTabHost;
	protected TabPagerAdapter mTabsAdapter;

	protected QuickAction mMenuQuickAction;
	protected ActionItem downloadOneAction, likeAction, addPlaylistAction, commentAction;
	/**
	 * The menu action last chosen: 0 download, 2 like, 3 add the song to a playlist, 4 comment.
	 */
	protected int mActionType;

	protected View mAdv;
	private ImageView mQuangCao;
	private Advertisement mAdMessage;
	private ImageDownloader imageDownloader;

	/**
	 * Sets the subclass layout. It runs at the start of onCreate, before the subclasses look up
	 * their views.
	 */
	public abstract void setContent();

	/**
	 * Adds the tabs through mTabsAdapter, in page order.
	 */
	public abstract void addTabs();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent();
		mApplication = (NCTApplication) getApplication();
		mDataCache = DataCache.getInstance(this);

		// Started as well as bound, so the music goes on when this screen closes.
		Intent service = new Intent(this, MusicService.class);
		startService(service);
		bindService(service, mConnection, Context.BIND_AUTO_CREATE);

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		mTabsAdapter = new TabPagerAdapter(this, mTabHost, (ViewPager) findViewById(R.id.pager));
		addTabs();
		// The subclasses save the current tab tag under "tab".
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}

		mAdv = findViewById(R.id.adv);
		mQuangCao = (ImageView) findViewById(R.id.quangcao);
		imageDownloader = new ImageDownloader(this, null);
		mDataCache.loadData(URLProvider.getAdv(mApplication.mUser, "MOBILE_ANDROID_MAIN"), mAdListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter login = new IntentFilter("ht.nct.login.dialog");
		LocalBroadcastManager.getInstance(this).registerReceiver(mLoginDialog, login);
		IntentFilter postComment = new IntentFilter("ht.nct.postcomment.dialog");
		LocalBroadcastManager.getInstance(this).registerReceiver(mPostCommentDialog, postComment);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginDialog);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mPostCommentDialog);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdvertisementTimer.removeCallbacksAndMessages(null);
		unbindService(mConnection);
	}

	/**
	 * Once bound, the service is kept in mMusicService and "ht.nct.loadedmusicservice" tells the
	 * screen it can apply its saved state to it.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mMusicService = ((MusicService.LocalBinder) service).getService();
			Intent intent = new Intent("ht.nct.loadedmusicservice");
			LocalBroadcastManager.getInstance(PlayerFragment.this).sendBroadcast(intent);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	private BroadcastReceiver mLoginDialog = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			showLoginNCTDialog();
		}
	};

	private BroadcastReceiver mPostCommentDialog = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			showPostCommentDialog();
		}
	};

	/**
	 * Asks the user to log in; OK opens the login screen.
	 */
	protected void showLoginNCTDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.login)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(PlayerFragment.this, LoginFragment.class));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Asks for a comment on what is playing and posts it. An empty comment is not sent.
	 */
	protected void showPostCommentDialog() {
		final EditText comment = new EditText(this);
		new AlertDialog.Builder(this)
				.setTitle(R.string.comments)
				.setView(comment)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = comment.getText().toString();
						if (!TextUtils.isEmpty(text)) {
							// Keyed as the comment tabs load them: playlists by the playlist id,
							// songs and MVs by the song id.
							String key = mApplication.mMusicType == 2 ? mApplication.mPlaylistID
									: mApplication.mSongID;
							mDataCache.loadData(URLProvider.postComment(mApplication.mMusicType, key,
									mApplication.mUser, text), mPostCommentListener);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * A posted comment makes the comment tabs reload through "ht.nct.update.comment".
	 */
	private LoaderToUIListener mPostCommentListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String data) {
			ErrorMessage result = JSONParser.parsePostComment(Utils.getJSONObject(data));
			if (result.result) {
				Intent intent = new Intent("ht.nct.update.comment");
				LocalBroadcastManager.getInstance(PlayerFragment.this).sendBroadcast(intent);
			}
			Toast.makeText(PlayerFragment.this, result.result ? R.string.success : R.string.fail,
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Reply of URLProvider.doLike: "unlike" means the item is no longer liked.
	 */
	protected LoaderToUIListener likeListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String data) {
			if (!TextUtils.isEmpty(data)) {
				boolean liked = JSONParser.parseLike(Utils.getJSONObject(data));
				Toast.makeText(PlayerFragment.this, liked ? R.string.like : R.string.unlike,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PlayerFragment.this, R.string.error_message, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Menu button of the song and playlist screens.
	 */
	public void OnMenuClicked(View view) {
		addMenuBar(view);
		mMenuQuickAction.show();
	}

	/**
	 * The playlist menu: download the playing song, like the playlist, add the playing song to a
	 * playlist, comment. Built once, anchored to the view of the first click.
	 */
	public void addMenuBar(View view) {
		if (mMenuQuickAction == null) {
			downloadOneAction = createActionItem(R.string.download, R.drawable.ic_download_normal, 0);
			likeAction = createActionItem(R.string.like, R.drawable.ic_like_normal, 2);
			addPlaylistAction = createActionItem(R.string.addplaylist, R.drawable.ic_add_playlist, 3);
			commentAction = createActionItem(R.string.comments, R.drawable.ic_comment_normal, 4);

			mMenuQuickAction = new QuickAction(view);
			mMenuQuickAction.addActionItem(downloadOneAction);
			mMenuQuickAction.addActionItem(likeAction);
			mMenuQuickAction.addActionItem(addPlaylistAction);
			mMenuQuickAction.addActionItem(commentAction);
			mMenuQuickAction.setAnimStyle(4);
			mMenuQuickAction.createActionList();
		}
	}

	/**
	 * The action type is recorded before the login check, so it is set even when the login dialog
	 * is shown.
	 */
	private ActionItem createActionItem(int title, int icon, final int actionType) {
		ActionItem item = new ActionItem();
		item.setTitle(getString(title));
		item.setIcon(getResources().getDrawable(icon));
		item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActionType = actionType;
				if (TextUtils.isEmpty(mApplication.mUser)) {
					showLoginNCTDialog();
				} else if (actionType == 0) {
					downloadSongPayment();
				} else if (actionType == 2) {
					mDataCache.loadData(URLProvider.doLike(mApplication.mMusicType,
							mApplication.mCurrentKey, mApplication.mUser), likeListener);
				} else if (actionType == 3) {
					startActivity(new Intent(PlayerFragment.this, PlaylistActivity.class));
				} else {
					showPostCommentDialog();
				}
				mMenuQuickAction.dismiss();
			}
		});
		return item;
	}

	/**
	 * Downloads one song after the payment check: the current song on the song screen, the song
	 * mCurrentSongKey names inside a playlist.
	 */
	protected void downloadSongPayment() {
		if (mApplication.mMusicType == 1) {
			checkDownloadPayment("", URLProvider.getSongLinks(mApplication.mCurrentKey + ","));
		} else {
			checkDownloadPayment(mApplication.mCurrentSongKey,
					URLProvider.getSongLinks(mApplication.mCurrentSongKey + ","));
		}
	}

	/**
	 * Downloads every song of the current playlist after the payment check.
	 */
	protected void downloadSongsPayment() {
		checkDownloadPayment("", URLProvider.getSongByPlaylist(mApplication.mCurrentKey,
				mApplication.mUser));
	}

	/**
	 * Mode 2 asks the payment check about a download (the players ask with mode 1 to listen). When
	 * the download is allowed, songsURL is loaded and its songs go to the download service.
	 * Otherwise the returned message, the payment page, is opened; it leads back through the
	 * download links the players handle in onNewIntent.
	 */
	private void checkDownloadPayment(String songKeyOfPlaylist, final String songsURL) {
		mDataCache.loadData(URLProvider.getCheckPayment(songKeyOfPlaylist, mApplication.mCurrentKey,
				mApplication.mMusicType, 2, 2, 0), new LoaderToUIListener() {

			@Override
			public void loadedData(String data) {
				if (!TextUtils.isEmpty(data)) {
					DownloadMessage dm = JSONParser.parseCheckPayment(Utils.getJSONObject(data));
					if (dm.result) {
						mDataCache.loadData(songsURL, mDownloadListener);
					} else if (!TextUtils.isEmpty(dm.message)) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dm.message)));
					}
				}
			}
		});
	}

	/**
	 * Both song requests answer {"Items":[songs]}.
	 */
	private LoaderToUIListener mDownloadListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String data) {
			ArrayList<Song> songs = JSONParser.getSongsInfo(Utils.getJSONObject(data));
			// DownloadService.addSongs reads the first song without a size check.
			if (songs != null && songs.size() > 0) {
				DownloadService.getInstance(mApplication, getApplicationContext()).addSongs(songs);
			}
		}
	};

	/**
	 * Shares what is playing on Facebook. Without a saved account the Facebook login opens first;
	 * it saves the account, and the next share posts with it.
	 */
	protected void openShare(View view) {
		Account account = FacebookUtils.getFacebookAccount(this);
		if (account == null) {
			startActivityForResult(new Intent(this, FacebookLoginActivity.class),
					FBConstants.REQUEST_CODE_LOGIN_FACEBOOK);
		} else {
			FacebookUtils.postStatus(mApplication.mSong, null, mApplication.mLinkVideo,
					mApplication.mSinger, account, new FacebookUtils.RequestListener() {

						@Override
						public void onComplete(final String data) {
							// Called on the worker thread.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(PlayerFragment.this,
											data != null ? R.string.success : R.string.fail,
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					});
		}
	}

	/**
	 * Reloads the ad. mAdListener schedules the next reload after each image ad.
	 */
	protected Handler mAdvertisementTimer = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mDataCache.loadData(URLProvider.getAdv(mApplication.mUser, "MOBILE_ANDROID_MAIN"),
					mAdListener);
		}
	};

	/**
	 * Type 2 (AdMob) and an empty reply hide only the ad image. Any other type with an image shows
	 * it and reloads the ad after 45 seconds; without an image the whole ad frame is hidden.
	 */
	private LoaderToUIListener mAdListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String data) {
			if (!TextUtils.isEmpty(data)) {
				mAdMessage = JSONParser.parseAdv(Utils.getJSONObject(data));
				if (mAdMessage != null) {
					if (mAdMessage.adType == 2) {
						mQuangCao.setVisibility(View.GONE);
					} else if (!TextUtils.isEmpty(mAdMessage.image)) {
						mQuangCao.setVisibility(View.VISIBLE);
						imageDownloader.loadImage(mAdMessage.image, mQuangCao);
						mAdvertisementTimer.sendEmptyMessageDelayed(0, 45 * 1000);
					} else {
						mAdv.setVisibility(View.GONE);
					}
				}
			} else {
				mQuangCao.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Before any ad has been parsed this does nothing.
	 */
	public void onAdvClicked(View view) {
		if (mAdMessage != null) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mAdMessage.url)));
		}
	}
}
