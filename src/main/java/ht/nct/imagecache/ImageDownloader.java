package ht.nct.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import ht.nct.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads thumbnails into image views. A bitmap is looked up in the shared ImageCache (memory, then
 * the file named by the MD5 digest of the url), and is otherwise downloaded, written to that file
 * and added to the memory cache. The url each view must show is remembered here (not in the view's
 * tag, which the screens use themselves), so a recycled row never gets the picture of the row it
 * showed before.
 */
public class ImageDownloader {

	private Bitmap mPlaceholder;
	private ImageCache mImageCache;
	private Map<ImageView, String> mTargets = new WeakHashMap<ImageView, String>();

	/**
	 * placeholder is shown while a picture loads; null leaves the view as it is.
	 */
	public ImageDownloader(Context ctx, Bitmap placeholder) {
		mPlaceholder = placeholder;
		mImageCache = ImageCache.getInstance();
	}

	public void loadImage(String url, ImageView target) {
		mTargets.put(target, url);
		Bitmap bitmap = TextUtils.isEmpty(url) ? null : mImageCache.getImageFromCache(url);
		if (bitmap != null) {
			target.setImageBitmap(bitmap);
			return;
		}
		if (mPlaceholder != null) {
			target.setImageBitmap(mPlaceholder);
		}
		if (!TextUtils.isEmpty(url)) {
			// The pool keeps thumbnails from queueing behind (or ahead of) the data requests, which
			// run on the serial executor.
			new ImageLoader(target, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private class ImageLoader extends AsyncTask<Void, Void, Bitmap> {
		private ImageView mTarget;
		private String mUrl;

		ImageLoader(ImageView target, String url) {
			mTarget = target;
			mUrl = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			if (mImageCache.isImageAvailableInCache(mUrl)) {
				return mImageCache.getImageFromFile(mUrl);
			}
			Bitmap bitmap = null;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
				try {
					InputStream input = connection.getInputStream();
					try {
						bitmap = BitmapFactory.decodeStream(input);
					} finally {
						input.close();
					}
				} finally {
					connection.disconnect();
				}
				if (bitmap != null) {
					mImageCache.addCache(mUrl, bitmap);
					Utils.writeBitmapToFile(Utils.convertPath(Utils.getMd5Digest(mUrl)), bitmap);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// The view may have been given another url while this one loaded.
			if (bitmap != null && mUrl.equals(mTargets.get(mTarget))) {
				mTarget.setImageBitmap(bitmap);
			}
		}
	}
}
