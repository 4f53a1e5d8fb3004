/*
 * Process-wide bitmap cache that keeps bitmaps behind soft references keyed by the key's hashCode,
 * so the VM may drop them under memory pressure and a later lookup then returns null. Disk copies
 * are found through Utils from the MD5 digest of the key. getImageFromFile decodes such a file and
 * also puts the bitmap in memory, and addCache stores one directly.
 */
package ht.nct.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import ht.nct.utils.Utils;

import java.lang.ref.SoftReference;

public class ImageCache {

	private static ImageCache mImageCache;
	private SparseArray<SoftReference<Bitmap>> mCache = new SparseArray<SoftReference<Bitmap>>();

	public static ImageCache getInstance() {
		if (mImageCache == null) {
			mImageCache = new ImageCache();
		}
		return mImageCache;
	}

	public Bitmap getImageFromCache(String key) {
		Bitmap img = null;
		// Keys with equal hash codes share one slot, and a later put replaces the earlier bitmap.
		SoftReference<Bitmap> bmp = mCache.get(key.hashCode());
		if (bmp != null) {
			img = bmp.get();
		}
		return img;
	}

	public Bitmap getImageFromFile(String key) {
		Bitmap img = null;
		String imagePath = Utils.convertPath(String.valueOf(Utils.getMd5Digest(key)));
		if (Utils.checkFileExistent(imagePath)) {
			img = BitmapFactory.decodeFile(imagePath);
			if (img != null) {
				mCache.put(key.hashCode(), new SoftReference<Bitmap>(img));
			}
		}
		return img;
	}

	public void addCache(String key, Bitmap img) {
		mCache.put(key.hashCode(), new SoftReference<Bitmap>(img));
	}

	/**
	 * Checks only whether the file exists on disk; the in-memory map is not consulted.
	 */
	public boolean isImageAvailableInCache(String key) {
		boolean available = false;
		String imagePath = Utils.convertPath(String.valueOf(Utils.getMd5Digest(key)));
		if (Utils.checkFileExistent(imagePath)) {
			available = true;
		}
		return available;
	}

}
