/*
 * Displays the lyric of the song in mApplication.mCurrentKey in one TextView. A lyric request goes
 * through DataCache when the activity is created, and again whenever an "ht.nct.chooseasong"
 * broadcast arrives between onResume and onStop. Each request first shows the search_lyric
 * placeholder. The listener parses the JSON reply with JSONParser.parseLyric and renders a
 * coloured header naming the poster, followed by the lyric as HTML. If the reply or the lyric is
 * empty, it shows no_lyric instead. The instance is retained across configuration changes, so
 * dataCache is fetched once while the view is rebuilt each time.
 */
package ht.nct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ht.nct.application.NCTApplication;
import ht.nct.data.DataCache;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.model.Lyric;
import ht.nct.utils.DebugLog;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class SongLyricFragment extends Fragment {

	private static final String TAG = "SongLyricFragment";
	private NCTApplication mApplication;
	private TextView mLyric;
	private DataCache dataCache;
	// reload the lyric when a song is chosen
	private BroadcastReceiver mUpdateLyric = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			DebugLog.log(TAG, "mUpdateLyric");
			// The placeholder stays until mLoadedToUIListener replaces it with the lyric or
			// no_lyric.
			mLyric.setText(getString(R.string.search_lyric));

			dataCache.loadData(
					URLProvider.getLyric(mApplication.mCurrentKey),
					mLoadedToUIListener);
		}
	};

	private LoaderToUIListener mLoadedToUIListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			// A reply can arrive after the fragment is detached, when getString would throw
			// IllegalStateException, so it is dropped.
			if(!isAdded()){
				DebugLog.log(TAG, "IllegalStateException " + result);
				return;
			}
			if (!TextUtils.isEmpty(result)) {
				DebugLog.log(TAG, "loadedData " + result);
				Lyric lyric = JSONParser.parseLyric(Utils
						.getJSONObject(result));
				// A parsed Lyric with a null or empty lyric field is treated the same as an empty
				// reply.
				if (lyric != null && !TextUtils.isEmpty(lyric.lyric)) {
					// For example, the header is the lyric string formatted with the poster, in
					// bold #145b87, then two line breaks and the lyric markup. The whole string
					// goes through Html.fromHtml.
					String strHTMLData = "<font color=\"#145b87\"><b>"
							+ getString(R.string.lyric, lyric.poster)
							+ "</b></font><br/><br/>" + lyric.lyric;
					mLyric.setText(Html.fromHtml(strHTMLData));
				} else {
					mLyric.setText(getString(R.string.no_lyric));
				}
			} else {
				mLyric.setText(getString(R.string.no_lyric));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because of this, onCreate runs only once and dataCache survives rotation, while
		// onCreateView still runs again and re-binds mLyric.
		setRetainInstance(true);
		dataCache = DataCache.getInstance(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DebugLog.log(TAG, "onActivityCreated");
		// Set here because onResume, which registers mUpdateLyric, comes later, so onReceive can
		// rely on mApplication.
		mApplication = (NCTApplication) getActivity().getApplication();

		// mLyric is already bound, since onCreateView runs before onActivityCreated.
		mLyric.setText(getString(R.string.search_lyric));
		dataCache.loadData(URLProvider.getLyric(mApplication.mCurrentKey),
				mLoadedToUIListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.log(TAG, "onResume");

		IntentFilter changePlaylist = new IntentFilter(
				"ht.nct.chooseasong");
		// Unregistering first keeps a single registration across repeated onResume calls.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateLyric);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateLyric, changePlaylist);
	}

	@Override
	public void onStop() {
		super.onStop();
		DebugLog.log(TAG, "onStop");
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateLyric);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.song_lyric_fragment, container,
				false);
		// Re-bound on every view creation, since the retained instance outlives its old view.
		mLyric = (TextView) v.findViewById(R.id.lyric);
		return v;
	}
}
