/*
 * Lists the downloaded playlists kept in the download cache and lets the user play them, open
 * their songs, or delete them with their audio files. On each resume, a background thread reloads
 * the playlists into the adapter. The same thread gathers the keys of songs that are not yet
 * downloaded, fetches their links, and queues them with the download service. List positions are
 * shifted by one because a header row sits at position 0, so every lookup into the adapter's data
 * subtracts one. A delete confirmed in the dialog reaches the activity as a handler message whose
 * `what` holds the adapter index.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ht.nct.application.NCTApplication;
import ht.nct.customview.CustomImageView;
import ht.nct.data.DataCache;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.db.DownloadCache;
import ht.nct.imagecache.ImageDownloader;
import ht.nct.model.Playlist;
import ht.nct.model.Song;
import ht.nct.policy.BaseActivity;
import ht.nct.service.DownloadService;
import ht.nct.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class DownloadActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ListView mCategoryListView;
	private DataAdapter mDataAdapter;
	private ArrayList<Playlist> playlists;
	private View mHeaderView;
	private DownloadCache mDownloadCache;
	private DownloadService mDownloadService;
	private DataCache mDataCache;
	/**
	 * Set once the header is added; the click handlers only act while it is true and rely on it to
	 * know that row 0 is the header.
	 */
	protected boolean mHeader = false;
	private ArrayList<Song> noDownsongs;
	private String songKeys;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.download_fragment);
		mCategoryListView = (ListView) findViewById(R.id.categoryContent);
		mDownloadCache = DownloadCache.getInstance(this);
		mCategoryListView.setOnItemClickListener(this);
		mCategoryListView.setOnItemLongClickListener(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		mHeaderView = inflater.inflate(R.layout.header_download, null,
				false);
		// Adding the header makes list position p map to adapter index p - 1 in the click handlers
		// below.
		mCategoryListView.addHeaderView(mHeaderView);
		mHeader = true;
		playlists = new ArrayList<Playlist>();
		mDataAdapter = new DataAdapter(this, playlists);
		mCategoryListView.setAdapter(mDataAdapter);
		
		mDownloadService = DownloadService.getInstance(
				(NCTApplication) getApplication(), this);
				mDataCache = DataCache.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getDownloadedPlaylistAndResumeSongs();
        // The receiver is registered only while the activity is in the foreground and is
        // unregistered again in onPause.
        IntentFilter exitCommand = new IntentFilter("ht.nct.closeapp");
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloseApp, exitCommand);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
	}
	
	/**
	 * Receives the song-link response for the keys gathered in getDownloadedPlaylistAndResumeSongs
	 * and hands any parsed songs to the download service; an empty or unparsable result queues
	 * nothing.
	 */
	LoaderToUIListener downloadAgainListener  = new LoaderToUIListener() {
		@Override
		public void loadedData(String json) {
			ArrayList<Song> songs = JSONParser.getSongsInfo(Utils.getJSONObject(json));
			if(songs != null && songs.size() > 0){
				mDownloadService.addSongsLater(songs);
			}
		}
	};


	/**
	 * Cache reads run off the UI thread, and only the adapter refresh is posted back to it.
	 */
	private void getDownloadedPlaylistAndResumeSongs() {
		new Thread(new Runnable() {
			public void run() {
				playlists = mDownloadCache.getPlaylists();
				runOnUiThread(new Runnable(){
					public void run() {
						// The adapter still holds the list passed in onCreate, not the newly read
						// one, so it is cleared first; updateData only appends, and skipping the
						// clear would duplicate every row on each resume.
						if(mDataAdapter != null && mDataAdapter.mData != null) mDataAdapter.mData.clear();
						mDataAdapter.updateData(playlists);
					}
				});
				noDownsongs = mDownloadCache.getNoDownloadSongs();
				// Builds a comma-joined key list with a trailing comma, for example keys a and b
				// give "a,b,"; with no pending songs it stays empty and no request is made.
				songKeys = "";
				if(noDownsongs != null){
					for(int i = 0; i < noDownsongs.size(); i++){
						songKeys += noDownsongs.get(i).key + ",";
					}
				}
				if(!TextUtils.isEmpty(songKeys)){
					mDataCache.loadData(URLProvider.getSongLinks(songKeys), downloadAgainListener);
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mDownloadCache != null){
			mDownloadCache.close();
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseApp);
	}

	/**
	 * Rows come from a mutable list that callers refill with clear() plus updateData(). getItem
	 * returns only the position, so click handlers read playlists through getData() instead.
	 */
	public class DataAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private ArrayList<Playlist> mData;
		private ImageDownloader imageDownloader;

		public DataAdapter(Context c, ArrayList<Playlist> data) {
			mContext = c;
			mData = data;
			mInflater = LayoutInflater.from(mContext);
			Bitmap loadingImage = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.ic_loading_default);
			imageDownloader = new ImageDownloader(mContext, loadingImage);
		}

		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		public void updateData(ArrayList<Playlist> more) {
			if (more != null) {
				mData.addAll(more);
			}
			notifyDataSetChanged();
		}
		
		public ArrayList<Playlist> getData(){
			return mData;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.download_item, parent,
						false);
				holder = new ViewHolder();
				holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
				holder.name = (TextView) convertView.findViewById(R.id.song);
				holder.singer = (TextView) convertView
						.findViewById(R.id.singer);
				holder.arrow = (CustomImageView) convertView
						.findViewById(R.id.arrowGo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The playlist name is split on " - " into title and singer, for example "Song -
			// Artist" gives ["Song", "Artist"]; a name without the separator yields one element
			// and the singer line is hidden below.
			String[] data = mData.get(position)
					.name.split(" - ");
			if (!TextUtils.isEmpty(data[0])) {
				holder.name.setText(data[0]);
				// A name equal to this fixed string gets the built-in downloaded icon instead of a
				// remote thumbnail.
				if(data[0].equals("Nh\ufffd\ufffd\ufffdc \ufffd\ufffd\ufffd\ufffd t\ufffd\ufffd\ufffdi")){
					holder.singer.setVisibility(View.GONE);
					holder.thumb.setImageResource(R.drawable.downloaded);
				} else {
					holder.singer.setVisibility(View.VISIBLE);
					imageDownloader.loadImage(mData.get(position)
							.thumbURL, holder.thumb);
				}
			} else {
				holder.name.setText("My Playlist");
			}
			// This block runs after the one above and decides the singer line's final visibility
			// from the split length alone.
			if (data != null && data.length > 1) {
				if (!TextUtils.isEmpty(data[1])) {
					holder.singer.setText(data[1]);
				} else {
					holder.singer.setText("Unknown");
				}
				holder.singer.setVisibility(View.VISIBLE);
			} else {
				holder.singer.setVisibility(View.GONE);
			}

			// position is the adapter index here, with no header offset, because getView is called
			// per data row.
			holder.arrow.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent downloadPlayer = new Intent(DownloadActivity.this, PlaylistListActivity.class);
					downloadPlayer.putExtra("KEY",  mDataAdapter.getData().get(position).key);
					downloadPlayer.putExtra("SONG",  mDataAdapter.getData().get(position).name);
					startActivity(downloadPlayer);
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView thumb;
			TextView name;
			TextView singer;
			CustomImageView arrow;
		}

	}

	public void onCloseClicked(View v) {
		this.finish();
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (mHeader) {
			// Row 0 is the header and opens the in-progress downloads screen.
			if (position == 0) {
				Intent downloading = new Intent(this, DownloadingActivity.class);
				startActivity(downloading);
			} else {
				// Tapping the playlist that is already current reopens the player without
				// resetting the application's playback state.
				if(mDataAdapter.getData().get(position - 1).key.equals(mApplication.mCurrentKey)){
					Intent playlistPlayer = new Intent(this, DownloadPlayerActivity.class);
					playlistPlayer.setAction("PLAYING");
					startActivity(playlistPlayer);
				} else {
					// Switching playlists rewrites the shared application fields the player reads,
					// then asks it to start playing automatically.
					mApplication.mMusicType = 4;
					mApplication.mCurrentKey = mDataAdapter.getData().get(position - 1).key;
					mApplication.mSong = mDataAdapter.getData().get(position - 1).name;
					mApplication.mUploader = "";
					mApplication.mSinger = "";
					Intent downloadPlayer = new Intent(this, DownloadPlayerActivity.class);
					downloadPlayer.setAction("PLAYAUTOMATICCALY");
					startActivity(downloadPlayer);
				}
				
			}
		}

	}
	
	/**
	 * Created on the main thread, so handleMessage also runs there; msg.what is the adapter index
	 * of the playlist to delete.
	 */
	private Handler mDeletePlaylist = new Handler(){
		public void handleMessage(Message msg){
			int position = msg.what;
			ArrayList<Song> songs = mDownloadCache.getSongsOfPlaylist(mDataAdapter.getData().get(position).key);
			if(songs != null){
				for(int i = 0; i < songs.size(); i++){
					// Each song's stream URL is turned into its local file path, and the file is
					// deleted before the cache rows go.
					String path = Utils.convertPath(DownloadActivity.this, Utils.getPath(songs.get(i).streamURL));
					File file = new File(path);
					file.delete();
				}
				// The cache is cleared and re-read only when the song lookup returned a list; a
				// null result leaves the playlist untouched.
				mDownloadCache.deletePlaylist(mDataAdapter.getData().get(position).key);
				final ArrayList<Playlist> playlists = mDownloadCache.getPlaylists();
				runOnUiThread(new Runnable(){
					public void run() {
						mDataAdapter.mData.clear();
						mDataAdapter.updateData(playlists);
					}
				});
			}
		}
	};
	
	private BroadcastReceiver mCloseApp = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			DownloadActivity.this.finish();
		}
	};

	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
		int position, long arg3) {
		if(mHeader){
			// The header row and the playlist keyed "1" cannot be deleted.
			if(position != 0 && !mDataAdapter.getData().get(position - 1).key.equals("1")){
				// The playlist that is currently playing is refused with a toast instead of
				// offering deletion.
				if(mDataAdapter.getData().get(position - 1).key.equals(mApplication.mCurrentKey)){
					Toast.makeText(DownloadActivity.this, getString(R.string.no_delete), Toast.LENGTH_SHORT).show();
				} else {
					showNCTDialog(position - 1);
				}
			}
		}
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}
	
	private void showNCTDialog(int pos) {
	    DialogFragment newFragment = new DeleteConfirm(pos);
	    newFragment.show(getSupportFragmentManager(), "dialog");
	}
	
	/**
	 * Confirmation dialog that carries the index of the playlist to delete and forwards it to the
	 * hosting DownloadActivity's delete handler.
	 */
	public static class DeleteConfirm extends DialogFragment{
		private int position;
		
		// Android recreates the dialog after a rotation with this constructor; the position comes
		// back from the arguments.
		public DeleteConfirm() {
		}
		
		/**
		 * The index is stored in the arguments bundle rather than only a field, so it survives the
		 * dialog being recreated.
		 */
		public DeleteConfirm(int pos) {
			Bundle args = new Bundle();
			args.putInt("POSITION", pos);
			setArguments(args);
		}
		
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        position = getArguments().getInt("POSITION");
	        // Not cancelable, so the dialog only closes through one of its two buttons.
	        setCancelable(false);
	        setStyle(DialogFragment.STYLE_NO_TITLE, 0); // dialog without a title bar
	    }
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.dialog_confirm_fragment, container, false);
			Button okBtn = (Button) v.findViewById(R.id.okBtn);
			// OK sends the stored index to the activity's delete handler and then closes the
			// dialog.
			okBtn.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					((DownloadActivity) getActivity()).mDeletePlaylist.sendEmptyMessage(position);
					dismiss();
				}
			});
			Button cancelBtn = (Button) v.findViewById(R.id.cancelBtn);
			cancelBtn.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					dismiss();
				}
			});
			return v;
		}
		
	}

}
