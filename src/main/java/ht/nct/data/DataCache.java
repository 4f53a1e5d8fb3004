/*
 * Starts a background download through DataLoader and passes the resulting text, or null on
 * failure, to the caller's LoaderToUIListener. getInstance lazily creates one shared instance.
 */
package ht.nct.data;

import android.content.Context;

/**
 * Manager Load data and pass the result to the UI listener.
 */
public class DataCache {

	private static DataCache mDataCache;

	private DataLoader mDataLoader;

	public static DataCache getInstance(Context context) {
		if (mDataCache == null) {
			mDataCache = new DataCache(context);
		}
		return mDataCache;
	}

	public DataCache(Context context) {
	}

	public void loadData(String url, final LoaderToUIListener loaderToUIListener) {
		mDataLoader = new DataLoader(loaderToUIListener, new DownloadedListener() {

			@Override
			public void onFinish(LoaderToUIListener loaderToUIListener, String keyMessocket, String result) {
				if (loaderToUIListener != null) {
					loaderToUIListener.loadedData(result);
				}
			}
		});
		// An AsyncTask instance can run only once, so each call builds a fresh DataLoader.
		mDataLoader.execute(url);
	}
}
