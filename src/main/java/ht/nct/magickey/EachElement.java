/*
 * Holds one icon bitmap with its top-left position and tests whether a point lies inside it; the
 * owning view moves it with setPosition and frees it with release.
 */
package ht.nct.magickey;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class EachElement {
	public float left;
	public float top;
	public Bitmap mBitmap;
	private int width, height;
	
	public EachElement(float mleft, float mtop, Context context, int resId) {
		left = mleft;
		top = mtop;
		mBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		width = mBitmap.getWidth();
		height = mBitmap.getHeight();
	}
	
	public void setPosition(float mleft, float mtop) {
		left = mleft;
		top = mtop;
	}
	
	public boolean clickedMe(float mleft, float mtop) {
		// Border points count as misses; width and height stay those read at construction.
		if (mleft > left && mleft < left + width && mtop > top && mtop < top + height) return true;
		return false;
	}
	
	public void release() {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}
}
