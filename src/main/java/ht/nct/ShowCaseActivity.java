/*
 * Builds a home screen from one home-page response loaded through DataCache: a paged image
 * showcase with a page indicator, horizontal rows of playlists and music videos, and a song list.
 * onCreate binds views, requests the home page and shows the loading layout; HomePageListener then
 * fills every section and shows the content, or shows the disconnected layout, from which
 * onDisconnectedClicked retries. Each tap writes the chosen item into the shared fields of the
 * inherited mApplication and starts a player screen with either the "PLAYING" or the
 * "PLAYAUTOMATICCALY" action. A separate ad cycle starts on every resume, and while the screen
 * stays resumed each image ad schedules its own reload through mAdTimer.
 */
package ht.nct;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import ht.nct.customview.ViewPagerS;
import ht.nct.data.DataCache;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.Advertisement;
import ht.nct.model.HomePage;
import ht.nct.model.ShowCase;
import ht.nct.model.Song;
import ht.nct.policy.BaseActivity;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class ShowCaseActivity extends BaseActivity{

	protected ImageView mQuangCao;
	protected FrameLayout mAdv;
	protected AdRequest adRequestBottom;
	protected DataCache mDataCache;
	private ListView mSongList;
	protected DataAdapter mAdapter;
	private LinearLayout playlistHotGallery, mvHotGallery;
	private LinearLayout disconnectLayout, contentLayout, loadingLayout;
	private ViewPagerS pager;
	private PageIndicator mIndicator;
	private DetailOnPageChangeListener listener;
	/**
	 * Last parsed ad reply. It is overwritten by every ad reply, including with null when parsing
	 * fails, and onAdvClicked does nothing while it is null.
	 */
	private Advertisement mAdMessage;
	/**
	 * True only between onResume and onPause. mAdListener checks it so that a reply arriving after
	 * pause cannot start a new 45 second reload.
	 */
	private boolean mAdResumed;
	/**
	 * The four downloaders differ only in their placeholder bitmap. The ad downloader gets null
	 * because it has no placeholder.
	 */
	private ImageDownloader imageDownloaderMV, imageDownloaderPlaylist, imageDownloaderShowcase, imageDownloader;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showcase_activity);
		
		mAdv = (FrameLayout)findViewById(R.id.adv);
		mQuangCao = (ImageView)findViewById(R.id.quangcao);
		mSongList = (ListView) findViewById(R.id.newSongList);
		playlistHotGallery = (LinearLayout) findViewById(R.id.playlistHotGallery);
		mvHotGallery = (LinearLayout) findViewById(R.id.mvHotGallery);
		disconnectLayout = (LinearLayout) findViewById(R.id.disconnectLayout);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		
		// Each placeholder is decoded once here and shared by every image loaded into that
		// section.
		imageDownloaderMV = new ImageDownloader(this, BitmapFactory.decodeResource(getResources(), R.drawable.default_mv));
		imageDownloaderPlaylist = new ImageDownloader(this, BitmapFactory.decodeResource(getResources(), R.drawable.default_playlist));
		imageDownloaderShowcase = new ImageDownloader(this, BitmapFactory.decodeResource(getResources(), R.drawable.default_showcase));
		imageDownloader = new ImageDownloader(this, null);
		mDataCache = DataCache.getInstance(this);
		
		pager = (ViewPagerS)findViewById(R.id.hotMainGallery);
		// Keeps the index of the selected showcase page. Nothing else is tracked about paging.
		listener = new DetailOnPageChangeListener();
		pager.setOnPageChangeListener(listener);
		mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		
		pager.setClickable(true);
		
		// Only one home-page request is made here. Later requests come only from
		// onDisconnectedClicked, which reuses the same listener.
		mDataCache.loadData(URLProvider.homePage(), HomePageListener);

		// Tapping the song that is already current reopens the player with "PLAYING" and leaves
		// the shared state alone. Any other song replaces the shared selection, saves a history
		// entry and asks the player to start. The getCount check skips positions that are past the
		// end of the adapter's list.
		mSongList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (mAdapter != null) {
					if (mAdapter.getCount() > position) {
						if (mAdapter.getData().get(position).key.equals(mApplication.mCurrentKey)) {
							Intent intent = new Intent(ShowCaseActivity.this, SongsPlayerFragment.class);
							intent.setAction("PLAYING");
							startActivity(intent);
						} else {
							// Type codes used in this file: 1 opens SongsPlayerFragment, 2 opens
							// PlaylistPlayerFragment and 3 opens MVPlayerFragment.
							mApplication.mMusicType = 1;
							mApplication.mCurrentKey = mAdapter.getData().get(position).key;
							mApplication.mSongID = mAdapter.getData().get(position).songID;
							mApplication.mSong = mAdapter.getData().get(position).name;
							mApplication.mSinger = mAdapter.getData().get(position).singer;
							mApplication.mUploader = mAdapter.getData().get(position).uploader;
							mApplication.mStreamURL = mAdapter.getData().get(position).streamURL;
							
							// The history entry is stored under the key that was just written to
							// mCurrentKey, so the history key and the current key match.
							String object = Utils.convertSongToJSON(mAdapter.getData().get(position));
							Utils.saveHistorySong(ShowCaseActivity.this, object, mApplication.mCurrentKey);
							
							Intent intent = new Intent(ShowCaseActivity.this, SongsPlayerFragment.class);
							intent.setAction("PLAYAUTOMATICCALY");
							startActivity(intent);
						}
					}
				}
			}
		});
		
		showLoadingData();
	}
	
	/**
	 * Shows data only when the message is non-empty, parses to a HomePage and has all four
	 * sections. If any one of these fails, nothing is shown except the disconnected layout, so a
	 * partial home page is never displayed.
	 */
	private LoaderToUIListener HomePageListener = new LoaderToUIListener() {
		
		@Override
		public void loadedData(String message) {
			if (!TextUtils.isEmpty(message)) {
				final HomePage homepage = JSONParser.parseHomePage(Utils.getJSONObject(message));
				if (homepage != null) {
					if (homepage.showCase != null && homepage.playlists != null && homepage.mvs != null && homepage.songs != null) {
						// A new adapter is built on every successful load, so a retry replaces all
						// showcase pages. The indicator is rebound and reset to page 0.
						pager.setAdapter(new ImagePagerAdapter(homepage.showCase));
				        mIndicator.setViewPager(pager);
				        mIndicator.setCurrentItem(0);
						
						// Clears both rows before refilling them, so a retry does not append a
						// second copy of every item.
						playlistHotGallery.removeAllViews();
						mvHotGallery.removeAllViews();
						
						for(int i = 0; i < homepage.playlists.size(); i++) {
							View view1 = LayoutInflater.from(ShowCaseActivity.this).inflate(R.layout.new_playlist_item, null);
							
							TextView title = (TextView)view1.findViewById(R.id.title);
							final ImageView icon = (ImageView)view1.findViewById(R.id.icon);
							title.setText(homepage.playlists.get(i).name);
							// The icon's tag holds the item's index, and the click reads it back
							// to look the item up in the captured homepage. For example, the third
							// playlist gets tag 2 and resolves to homepage.playlists.get(2).
							icon.setTag(i);
							imageDownloaderPlaylist.loadImage(homepage.playlists.get(i).thumbURL, icon);
							icon.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									int tag = (Integer)icon.getTag();
									// The same rule as for the song list: if the playlist's key
									// equals the current key, the running player is reopened;
									// otherwise the selection is replaced and saved to history.
									if (homepage.playlists.get(tag).key.equals(mApplication.mCurrentKey)) {
										Intent intent = new Intent(ShowCaseActivity.this, PlaylistPlayerFragment.class);
										intent.setAction("PLAYING");
										startActivity(intent);
									} else {
										mApplication.mMusicType = 2;
										mApplication.mCurrentKey = homepage.playlists.get(tag).key;
										mApplication.mPlaylistID = homepage.playlists.get(tag).listID;
										mApplication.mUploader = homepage.playlists.get(tag).poster;
										mApplication.mSong = homepage.playlists.get(tag).name;
										mApplication.mSinger = homepage.playlists.get(tag).singer;
										mApplication.mCurrentImage = homepage.playlists.get(tag).thumbURL;
										
										String object = Utils.convertPlaylistToJSON(homepage.playlists.get(tag));
										Utils.saveHistoryPlaylist(ShowCaseActivity.this, object, mApplication.mCurrentKey);
										
										Intent intent = new Intent(ShowCaseActivity.this, PlaylistPlayerFragment.class);
										intent.setAction("PLAYAUTOMATICCALY");
										startActivity(intent);
									}
								}
							});
							playlistHotGallery.addView(view1);
						}
						
						// Music video taps have no current-key check, so every tap restarts
						// playback. mUploader is cleared, and mLinkVideo takes the item's
						// LinkShare.
						for(int i = 0; i < homepage.mvs.size(); i++) {
							View view1 = LayoutInflater.from(ShowCaseActivity.this).inflate(R.layout.new_mv_item, null);
							
							TextView title = (TextView)view1.findViewById(R.id.title);
							TextView singer = (TextView)view1.findViewById(R.id.singer);
							final ImageView icon = (ImageView)view1.findViewById(R.id.icon);
							title.setText(homepage.mvs.get(i).name);
							singer.setText(homepage.mvs.get(i).singer);
							icon.setTag(i);
							imageDownloaderMV.loadImage(homepage.mvs.get(i).image, icon);
							icon.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									int tag = (Integer)icon.getTag();
									mApplication.mMusicType = 3;
									mApplication.mCurrentKey = homepage.mvs.get(tag).key;
									mApplication.mSongID = homepage.mvs.get(tag).songID;
									mApplication.mSong = homepage.mvs.get(tag).name;
									mApplication.mSinger = homepage.mvs.get(tag).singer;
									mApplication.mUploader = "";
									mApplication.mStreamURL = homepage.mvs.get(tag).url;
									mApplication.mLinkVideo = homepage.mvs.get(tag).LinkShare;
									
									String object = Utils.convertMVToJSON(homepage.mvs.get(tag));
									Utils.saveHistoryMV(ShowCaseActivity.this, object, mApplication.mCurrentKey);
									
									Intent intent = new Intent(ShowCaseActivity.this, MVPlayerFragment.class);
									intent.setAction("PLAYAUTOMATICCALY");
									startActivity(intent);
								}
							});
							mvHotGallery.addView(view1);
						}
				        
						// The adapter holds the same songs list from homepage, not a copy. Its
						// updateData and removeData therefore change that list in place.
						mAdapter = new DataAdapter(ShowCaseActivity.this, homepage.songs);
						mSongList.setAdapter(mAdapter);
						showContent();
					} else {
						showDisconnect();
					}
				} else {
					showDisconnect();
				}
			} else {
				showDisconnect();
			}
		}
	};

	/**
	 * The loading, content and disconnected layouts are mutually exclusive. This method,
	 * showContent and showLoadingData each make exactly one of them visible.
	 */
	public void showDisconnect() {
		disconnectLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Returns to the loading layout and repeats the home-page request, so a successful retry goes
	 * through the whole rebuild in HomePageListener.
	 */
	public void onDisconnectedClicked(View view) {
		showLoadingData();
		mDataCache.loadData(URLProvider.homePage(), HomePageListener);
	}
	
	public class DetailOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

		private int currentPage;

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
		}

		public int getCurrentPage() {
			return currentPage;
		}
	}
	
	/**
	 * Together with the two methods below, opens the full-list screen for its section without
	 * touching the shared playback state.
	 */
	public void onNewPlaylistClicked(View view) {
		Intent intent = new Intent(this, NewPlaylistFragment.class);
		startActivity(intent);
	}
	
	public void onNewMVClicked(View view) {
		Intent intent = new Intent(this, NewMVFragment.class);
		startActivity(intent);
	}
	
	public void onNewSongClicked(View view) {
		Intent intent = new Intent(this, NewSongsFragment.class);
		startActivity(intent);
	}
	
	/**
	 * Inflates one page per ShowCase entry when the pager asks for it and removes the page when it
	 * is destroyed. isViewFromObject can compare by equality because instantiateItem returns the
	 * page view itself as the key.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		ArrayList<ShowCase> showCases;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList<ShowCase> showCase) {
			this.showCases = showCase;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// A null list gives zero pages instead of failing.
			return showCases != null ? showCases.size() : 0;
		}

		@Override
		public Object instantiateItem(View view, final int position) {
			// position is final so the click listener below uses the index of the page it was
			// created for.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, null);
			final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Chooses the target by the type string. "MV" and "PLAYLIST" are matched
					// exactly, and any other type is handled as a song. Showcase taps save no
					// history. The MV branch sets only the key and song ID, and the playlist
					// branch sets only the key.
					if (showCases.get(position).type.equals("MV")){
						mApplication.mMusicType = 3;
						mApplication.mCurrentKey = showCases.get(position).key;
						mApplication.mSongID = showCases.get(position).songID;

						Intent intent = new Intent(ShowCaseActivity.this, MVPlayerFragment.class);
						intent.setAction("PLAYAUTOMATICCALY");
						startActivity(intent);
					} else if (showCases.get(position).type.equals("PLAYLIST")){
						if (showCases.get(position).key.equals(mApplication.mCurrentKey)) {
							Intent intent = new Intent(ShowCaseActivity.this, PlaylistPlayerFragment.class);
							intent.setAction("PLAYING");
							startActivity(intent);
						} else {
							mApplication.mMusicType = 2;
							mApplication.mCurrentKey = showCases.get(position).key;

							Intent intent = new Intent(ShowCaseActivity.this, PlaylistPlayerFragment.class);
							intent.setAction("PLAYAUTOMATICCALY");
							startActivity(intent);
						}
					} else {
						if (showCases.get(position).key.equals(mApplication.mCurrentKey)) {
							Intent intent = new Intent(ShowCaseActivity.this, SongsPlayerFragment.class);
							intent.setAction("PLAYING");
							startActivity(intent);
						} else {
							mApplication.mMusicType = 1;
							mApplication.mCurrentKey = showCases.get(position).key;
							mApplication.mSongID = showCases.get(position).songID;
							mApplication.mSong = showCases.get(position).title;
							mApplication.mSinger = showCases.get(position).singer;
							mApplication.mUploader = showCases.get(position).poster;
							// The stream URL is cleared for showcase songs, unlike list songs,
							// which pass their own streamURL.
							mApplication.mStreamURL = "";

							Intent intent = new Intent(ShowCaseActivity.this, SongsPlayerFragment.class);
							intent.setAction("PLAYAUTOMATICCALY");
							startActivity(intent);
						}
					}
				}
			});
			imageDownloaderShowcase.loadImage(showCases.get(position).image, imageView);

			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * No adapter state is saved, and restoreState ignores what it is given, so pages are
		 * rebuilt from showCases each time.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	/**
	 * getItem returns the position, not the Song, so click handlers read songs through
	 * getData().get(position).
	 */
	public static class DataAdapter extends BaseAdapter {
		
        private Context mContext;
        private ArrayList<Song> mData;
        private LayoutInflater mInflater;

        public DataAdapter(Context c, ArrayList<Song> listItem) {
            mContext = c;
            mData = listItem;
            mInflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
        	return mData != null ? mData.size() : 0;
        }
        
        /**
         * Appends to the caller's list and refreshes the view. Like removeData, it needs a
         * non-null list from the constructor.
         */
        public void updateData(ArrayList<Song> listItem){
        	mData.addAll(listItem);
        	notifyDataSetChanged();
        }
        
        public void removeData() {
        	mData.clear();
        	notifyDataSetChanged();
        }
        
        public ArrayList<Song> getData() {
        	return mData;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }
        
        /**
         * Rows are recycled. findViewById runs only when a row is first inflated, and reused rows
         * get their holder back from the tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
           	ViewHolder holder;
        	if (convertView == null) {
				convertView = mInflater.inflate(R.layout.main_song_item,
						parent, false);
     
        		holder = new ViewHolder();
        		holder.song = (TextView) convertView.findViewById(R.id.song);
            	holder.singer = (TextView) convertView.findViewById(R.id.singer);
            	holder.listener = (TextView) convertView.findViewById(R.id.listener);
            	holder.liked = (TextView) convertView.findViewById(R.id.liked);
            	holder.poster = (TextView) convertView.findViewById(R.id.poster);
        		
	            convertView.setTag(holder);
        	} else {
	            holder = (ViewHolder) convertView.getTag();
        	}
        	
        	holder.song.setText(mData.get(position).name);
        	// The " - " prefix makes the singer read as a continuation of the song name on the
        	// same line.
        	holder.singer.setText(" - " + mData.get(position).singer);
        	holder.listener.setText(mData.get(position).listenCount);
        	holder.liked.setText(mData.get(position).likeCount);
        	holder.poster.setText(mData.get(position).uploader);
        	
            return convertView;
        }
        
        static class ViewHolder {
            TextView song;
            TextView singer;
            TextView listener;
            TextView liked;
            TextView poster;
        }
    }
	
    /**
     * Any message, in practice what 0 sent by mAdListener, triggers another ad request. The null
     * check covers a message that is handled before mDataCache is set.
     */
    private Handler mAdTimer = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mDataCache != null) {
				mDataCache.loadData(URLProvider.getAdv(mApplication.mUser, "MOBILE_ANDROID_MAIN"), mAdListener);
			}
		}
	};
	
	public void closeAd() {
		mAdv.setVisibility(View.GONE);
	}

	public void showNCTAd() {
		mAdv.setVisibility(View.VISIBLE);
		mQuangCao.setVisibility(View.VISIBLE);
	}
    
	public void showAdmob() {
		mQuangCao.setVisibility(View.GONE);
	}
	
	protected void onResume() {
		super.onResume();
		// The flag is set before the request so that a reply arriving while resumed can schedule
		// the next reload.
		mAdResumed = true;
		if (mDataCache != null) {
			// Runs on every resume. Timer messages are removed on pause, so this restarts the chain.
			mDataCache.loadData(URLProvider.getAdv(mApplication.mUser, "MOBILE_ANDROID_MAIN"), mAdListener);
		}
	}

	@Override
	protected void onPause() {
		mAdResumed = false;
		// Drops a pending reload. A request already in flight still updates the ad, but it cannot
		// reschedule because mAdResumed is now false.
		mAdTimer.removeMessages(0);
		super.onPause();
	}
	
	/**
	 * Opens the ad's url with ACTION_VIEW and whatever app handles it.
	 */
	public void onAdvClicked(View v) {
		if (mAdMessage != null) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAdMessage.url));
			startActivity(browserIntent);
		}
	}

	/**
	 * An empty reply or an adType of 2 hides only the image and leaves the ad frame as it is. Any
	 * other type shows the image if it has one, or hides the whole frame if it does not. A reply
	 * that fails to parse changes nothing. Only the image path schedules a reload, so the 45
	 * second chain stops at the first reply without an image.
	 */
	protected LoaderToUIListener mAdListener = new LoaderToUIListener() {
		
		@Override
		public void loadedData(String message) {
			if (!TextUtils.isEmpty(message)) {
				mAdMessage = JSONParser.parseAdv(Utils.getJSONObject(message));
				if (mAdMessage != null) {
					if (mAdMessage.adType == 2) {
						showAdmob();
					} else {
						if (!TextUtils.isEmpty(mAdMessage.image)) {
							showNCTAd();
							imageDownloader.loadImage(mAdMessage.image, mQuangCao);
							// refresh the ad every 45 seconds while the screen is resumed
							if (mAdResumed) {
								// Removing first keeps at most one pending reload. For example, a
								// resume-triggered reply arriving while a timer reload is still
								// queued would otherwise leave two reloads 45 seconds apart.
								mAdTimer.removeMessages(0);
								mAdTimer.sendEmptyMessageDelayed(0, 45 * 1000);
							}
						} else {
							closeAd();
						}
					}
				}
			} else {
				showAdmob();
			}
		}
	};

	public void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		disconnectLayout.setVisibility(View.GONE);
	}
	
	public void showLoadingData() {
		contentLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		disconnectLayout.setVisibility(View.GONE);
	}
}
