/*
 * Shows the songs of the current playlist and hands them to the music service kept in the static
 * PlaylistPlayerFragment.mMusicService. A normal load has two steps: the song JSON is fetched
 * through mDataCache into mLoadedToUIListener, which parks the parsed songs in data and requests a
 * payment check. The rows only appear, and playback only starts or resyncs, when
 * checkPaymentListener succeeds or the checkpayment broadcast arrives, and
 * PlaylistPlayerFragment.mAction decides how. Pull-to-refresh takes a shorter path through
 * mRefreshDataListener that fills the list without touching the service. Broadcast receivers
 * registered in onResume and removed in onPause move the playing marker, reload on a playlist
 * change and finish a payment check.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.model.DownloadMessage;
import ht.nct.model.Song;
import ht.nct.model.SongList;
import ht.nct.policy.ListViewFragment;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class PlaylistSongsFragment extends ListViewFragment {

	/**
	 * Recreated in onActivityCreated for each new activity, but handed the previous adapter's row
	 * list so the rows carry over.
	 */
	private DataAdapter mAdapter;
	/**
	 * Songs from the latest parse; between the load and the payment result these songs are held
	 * here but not yet shown.
	 */
	private ArrayList<Song> data;
	/**
	 * Row index the adapter marks as playing; -1 until a song is chosen or synced from the
	 * service.
	 */
	private int mCurrentPosition = -1;
	
	/**
	 * Refresh path: it skips the payment check and never updates the music service, only the shown
	 * rows.
	 */
	private LoaderToUIListener mRefreshDataListener = new LoaderToUIListener() {
		@Override
		public void loadedData(String json) {
			if (isAdded()) {
				if (!TextUtils.isEmpty(json)) {
					SongList result = JSONParser.parseSongByPlaylist(Utils.getJSONObject(json));
					if(result != null) {
						data = result.mSongs;
						if (getActivity() != null && data != null) {
							// Rows are cleared only while the pull-to-refresh is still active, so
							// the new list replaces the old one instead of being appended by
							// updateData.
							if (mPullToRefreshView.isRefreshing()) {
								mAdapter.mData.clear();
								mAdapter.notifyDataSetChanged();
							}
							mAdapter.updateData(data);
							loadDone();
							if(mPullToRefreshView.isRefreshing()) {
	     						mPullToRefreshView.stopLoading();
	     					}
							mLoading = false;
						} else {
							// Steps the page back after a failed load but never below 1: page 3
							// becomes 2, page 1 stays 1.
							mCurrentPage = mCurrentPage > 1 ? --mCurrentPage : mCurrentPage;
							loadErrorDone();
							showDisconnection();
						}
					} else {
						mCurrentPage = mCurrentPage > 1 ? --mCurrentPage : mCurrentPage;
						loadErrorDone();
						showDisconnection();
					}
				} else {
					// An empty reply goes straight to the disconnection view, without
					// loadErrorDone.
					mCurrentPage = mCurrentPage > 1 ? --mCurrentPage : mCurrentPage;
					showDisconnection();
				}
			}
		}
	};
		
	/**
	 * First step of a normal load; the parsed songs wait in data until checkPayment's reply
	 * decides whether to show and play them.
	 */
	private LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener() {
		@Override
		public void loadedData(String json) {
			if (isAdded()) {
				if (!TextUtils.isEmpty(json)) {
					SongList result = JSONParser.parseSongByPlaylist(Utils.getJSONObject(json));
					data = result != null ? result.mSongs : null;
					if (getActivity() != null && data != null) {
						checkPayment();
					} else {
						mCurrentPage = mCurrentPage > 1 ? --mCurrentPage : mCurrentPage;
						loadErrorDone();
			     		showDisconnection();
					}
				} else {
					mCurrentPage = mCurrentPage > 1 ? --mCurrentPage : mCurrentPage;
		     		showDisconnection();
				}
			}
		}
	};
	
	/**
	 * Unlike the two load listeners, this one does not check isAdded before touching the adapter
	 * and the activity.
	 */
	private LoaderToUIListener checkPaymentListener = new LoaderToUIListener() {
		@Override
		public void loadedData(String json) {
			if (!TextUtils.isEmpty(json)) {
				DownloadMessage result = JSONParser.parseCheckPayment(Utils.getJSONObject(json));
				if(result.result) {
					mAdapter.updateData(data);
					loadDone();
					if(data.size() <= 0) {
	     				PlaylistPlayerFragment.mMusicService.updateSongsList(data);
						showEmptyData();
	     			} else {
	     				// An empty mAction loads the list into the service and plays from the
	     				// first row.
	     				if(TextUtils.isEmpty(PlaylistPlayerFragment.mAction)) {
	     					PlaylistPlayerFragment.mMusicService.updateSongsList(data);
	     					mCurrentPosition = 0;
	     					PlaylistPlayerFragment.mMusicService.playSong(mCurrentPosition);
	     				} else {
	     					// "PLAYING" keeps the current song: the name is rebroadcast, the
	     					// marker follows the service index and the list is swapped without
	     					// restarting playback.
	     					if(PlaylistPlayerFragment.mAction.equals("PLAYING")) {
	     						// No CURRENTSONG extra is set, so mUpdateSong in this fragment
	     						// keeps mCurrentPosition, because getIntExtra falls back to the
	     						// current value.
	     						Intent intent = new Intent("ht.nct.updatesong");
			    	    		intent.putExtra("SONGNAME", PlaylistPlayerFragment.mMusicService.getCurrentSongName());
			    	    		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			    	    		mCurrentPosition = PlaylistPlayerFragment.mMusicService.getCurrentIndex();
			    	    		PlaylistPlayerFragment.mMusicService.updateSongsListWhenPlaying(data);
			    	    		mAdapter.notifyDataSetChanged();
	     					} else {
	     						if(PlaylistPlayerFragment.mAction.equals("PLAYAUTOMATICCALY")) {
	     							PlaylistPlayerFragment.mMusicService.updateSongsList(data);
		     						mCurrentPosition = 0;
		     						PlaylistPlayerFragment.mMusicService.playSong(mCurrentPosition);
	     						} else {
	     							PlaylistPlayerFragment.mMusicService.updateSongsList(data);
	     							mCurrentPosition = 0;
	     							PlaylistPlayerFragment.mMusicService.playSong(mCurrentPosition, "DISPLAY");
	     						}
	     					}
	     				}
	     			}
					
				} else {
					// When the check fails, the reply's message is opened as a URI in an
					// ACTION_VIEW activity; an empty message does nothing.
					if (!TextUtils.isEmpty(result.message)) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.message));
						startActivity(intent);
					}
				}
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is retained across configuration changes, so data and the loaded rows survive;
		// onActivityCreated builds a new adapter over the kept rows for the current activity.
		setRetainInstance(true);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// mAdapter is only non-null here when the retained instance already had an adapter, so an
		// empty retained list shows the empty view again.
		if (mNoScrollToUpdate && mAdapter != null && mAdapter.getCount() == 0) {
			showEmptyData();
		}
		
		if(data == null) {
			data = new ArrayList<Song>();
		}
		// A fresh adapter binds to the new activity's context while reusing the old row list when
		// there is one, otherwise data.
		mAdapter = new DataAdapter(getActivity(), mAdapter != null ? mAdapter.mData : data);
		setListAdapter(mAdapter);
		
		// The whole playlist comes in one request, so the paging footer and scroll-to-load
		// listener are removed.
		removeFooterView();
		getListView().setOnScrollListener(null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		IntentFilter iff = new IntentFilter("ht.nct.updatesong");
    	// Receivers are registered only while resumed; onPause unregisters the same three.
    	LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateSong, iff);
    	
    	IntentFilter changeSongs = new IntentFilter("ht.nct.changeplaylist");
    	LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateSongOfPlaylist, changeSongs);
		
    	IntentFilter checkPayment = new IntentFilter("ht.nct.checkpayment");
    	LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mCheckPaymentReceiver, checkPayment);
    	
		// Realigns the marker with the service, which may have moved on while this fragment was
		// paused.
		if(PlaylistPlayerFragment.mMusicService != null && PlaylistPlayerFragment.mMusicService.isPlaying()) {
			mCurrentPosition = PlaylistPlayerFragment.mMusicService.getCurrentIndex();
			mAdapter.notifyDataSetChanged();
			selectedItem();
		}
		
		// Fetches only when no rows are held, so coming back to a filled list does not reload.
		if (mAdapter != null && mAdapter.mData.size() <= 0) {
    		mDataCache.loadData(URLProvider.getSongByPlaylist(mApplication.mCurrentKey, mApplication.mUser), mLoadedToUIListener);
    	}
	}
	
	/**
	 * Scrolls only when the marked row is off screen: with rows 0 to 7 visible, position 10
	 * selects row 10, while position 5 leaves the list still.
	 */
	private void selectedItem() {
		if(getListView() != null && (getListView().getFirstVisiblePosition() > mCurrentPosition || getListView().getLastVisiblePosition() < mCurrentPosition)) {
			getListView().setSelection(mCurrentPosition);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateSong);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateSongOfPlaylist);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCheckPaymentReceiver);
	}
	
	/**
	 * A playlist change clears mAction so the next successful payment check takes the empty-action
	 * branch and plays from the first song.
	 */
	private BroadcastReceiver mUpdateSongOfPlaylist = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PlaylistPlayerFragment.mAction = "";
			mCurrentPage = 1;
	    	// Rows are dropped before the reload, since updateData appends.
	    	mAdapter.removeData();
			showLoadingData();
			mDataCache.loadData(URLProvider.getSongByPlaylist(mApplication.mCurrentKey, mApplication.mUser), mLoadedToUIListener);
		}
	};
	
	private BroadcastReceiver mUpdateSong = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// When the extra is missing the current position is kept.
			mCurrentPosition = intent.getIntExtra("CURRENTSONG", mCurrentPosition);
			mAdapter.notifyDataSetChanged();
			selectedItem();
		}
	};

	@Override
	public void threadLoadData() {}

	/**
	 * Resets paging and uses mRefreshDataListener, so a refresh neither rechecks payment nor
	 * restarts playback.
	 */
	@Override
    public void threadRefreshData() {
    	mPullToRefresh = true;
    	mCurrentPage = 1;
    	mNoScrollToUpdate = false;
    	mDataCache.loadData(URLProvider.getSongByPlaylist(mApplication.mCurrentKey, mApplication.mUser), mRefreshDataListener);
	}
	
	/**
	 * After the base handling, reloads through the full path, payment check included.
	 */
	@Override
    public void onClickListener(View v) {
		super.onClickListener(v);
		mDataCache.loadData(URLProvider.getSongByPlaylist(mApplication.mCurrentKey, mApplication.mUser), mLoadedToUIListener);
    }
	
	/**
	 * The payment reply for the current key and music type goes to checkPaymentListener.
	 */
	private void checkPayment() {
		String key = mApplication.mCurrentKey;
		int source = 2;
		int mode = 1;
		int amount = 0;
		mDataCache.loadData(URLProvider.getCheckPayment("", key, mApplication.mMusicType, source, mode, amount), checkPaymentListener);
	}
	
	/**
	 * Runs the same steps as checkPaymentListener's success branch when the payment result arrives
	 * as a broadcast instead of a reply; the songs in data are appended to any rows already shown.
	 */
	private BroadcastReceiver mCheckPaymentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mAdapter.updateData(data);
			loadDone();
			if(data.size() <= 0) {
 				PlaylistPlayerFragment.mMusicService.updateSongsList(data);
				showEmptyData();
 			} else {
 				if(TextUtils.isEmpty(PlaylistPlayerFragment.mAction)) {
 					PlaylistPlayerFragment.mMusicService.updateSongsList(data);
 					mCurrentPosition = 0;
 					PlaylistPlayerFragment.mMusicService.playSong(mCurrentPosition);
 				} else {
 					if(PlaylistPlayerFragment.mAction.equals("PLAYING")) {
 						// Named intent2 because intent is the receiver's parameter.
 						Intent intent2 = new Intent("ht.nct.updatesong");
 						intent2.putExtra("SONGNAME", PlaylistPlayerFragment.mMusicService.getCurrentSongName());
 						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent2);
 						mCurrentPosition = PlaylistPlayerFragment.mMusicService.getCurrentIndex();
 						PlaylistPlayerFragment.mMusicService.updateSongsListWhenPlaying(data);
 						mAdapter.notifyDataSetChanged();
 					} else {
 						if(PlaylistPlayerFragment.mAction.equals("PLAYAUTOMATICCALY")) {
 							PlaylistPlayerFragment.mMusicService.updateSongsList(data);
     						mCurrentPosition = 0;
     						PlaylistPlayerFragment.mMusicService.playSong(mCurrentPosition);
 						} else {
 							PlaylistPlayerFragment.mMusicService.updateSongsList(data);
 							mCurrentPosition = 0;
 							PlaylistPlayerFragment.mMusicService.playSong(mCurrentPosition, "DISPLAY");
 						}
 					}
 				}
			}
		}
	};
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Reacts only to taps on an existing row; tapping the row already marked shows a toast
		// instead of restarting it.
		if (mAdapter == null || mAdapter.getCount() > position) {
			if(mCurrentPosition == position) {
				Toast.makeText(getActivity(), getString(R.string.playing_song), Toast.LENGTH_SHORT).show();
			} else {
				// Taps are ignored until the service reports it is loaded, and the marker moves
				// only then.
				if(PlaylistPlayerFragment.mMusicService.isLoaded()) {
					mCurrentPosition = position;
					// shuffle type 2 plays through the shuffled order
					if(PlaylistPlayerFragment.mMusicService.getShuffleType() == 2) {
						PlaylistPlayerFragment.mMusicService.playSongShuffle(mCurrentPosition);
					} else {
						PlaylistPlayerFragment.mMusicService.playSong(mCurrentPosition);
					}
				}
			}
		}
	}
	
	/**
	 * Works on the list it is given rather than a copy, so clearing or appending here changes the
	 * list the fragment handed in.
	 */
	public class DataAdapter extends BaseAdapter {
    	
        private ArrayList<Song> mData;
        private Context mContext;
        private LayoutInflater mInflater;
        
        public DataAdapter(Context c, ArrayList<Song> data) {
        	mContext = c;
        	mData = data;
        	mInflater = LayoutInflater.from(mContext);
        }
        
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }
        
        /**
         * Appends rather than replaces: 10 rows plus 5 songs gives 15, so callers clear first when
         * they mean to replace.
         */
        public void updateData(ArrayList<Song> moreResult) {
    		mData.addAll(moreResult);
    		notifyDataSetChanged();
    	}
        
        public void removeData() {
        	mData.clear();
        	notifyDataSetChanged();
        }
        
        /**
         * Returns the position itself, not the song.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }
        
        /**
         * Rows are recycled through the ViewHolder tag, so every field is set again on each bind.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
        	ViewHolder holder;
        	if (convertView == null) {
                convertView = mInflater.inflate(R.layout.song_playlist_item, parent, false);
                holder = new ViewHolder();
                holder.number = (TextView)convertView.findViewById(R.id.number);
                holder.song = (TextView)convertView.findViewById(R.id.song);
                holder.singer = (TextView)convertView.findViewById(R.id.singer);
                holder.listener = (TextView)convertView.findViewById(R.id.listener);
                holder.liked = (TextView)convertView.findViewById(R.id.liked);
                holder.playing = (ImageView)convertView.findViewById(R.id.playing);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        	
        	// Numbers are shown 1-based: row 0 reads "1".
        	holder.number.setText(String.valueOf(position + 1));
        	holder.song.setText(mData.get(position).name);
        	holder.singer.setText(mData.get(position).singer);
        	holder.listener.setText(mData.get(position).listenCount);
        	holder.liked.setText(mData.get(position).likeCount);
        	
        	// Only the row equal to mCurrentPosition shows the playing icon; recycled rows must
        	// hide it again, which the else branch does.
        	if(position == mCurrentPosition) {
        		holder.playing.setVisibility(View.VISIBLE);
        	} else {
        		holder.playing.setVisibility(View.GONE);
        	}
        	
            return convertView;
        }
        
        class ViewHolder {
        	TextView number;
        	TextView song;
        	TextView singer;
        	TextView listener;
        	TextView liked;
        	ImageView playing;
        }
	
	}
	
}
