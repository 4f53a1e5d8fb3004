/*
 * Builds a tappable menu row from a thumbnail, a text and two background resources. The last
 * constructor stores them, and add() inflates the row layout into this view, applies them and
 * installs a touch handler that swaps backgrounds and reports the row id on release. The setters
 * act on the inflated views, so add() must run first.
 */
package ht.nct.menuview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ht.nct.constants.Constants;
import ht.nct.utils.Utils;

import java.io.File;

import vn.cyrarex.nhaccuatui.R;

public class MenuItem extends LinearLayout {
	private int mID;
	private Context mContext;
	private int mThumb;
	private String mContent;
	private int mNormalBackground;
	private int mTouchBackground;
	private LinearLayout mContainer;
	private ImageView mThumbView;
	private TextView mContentView;
	private ImageView mArrowView;
	private OnClickedListener mOnClickedListener;

	/**
	 * add() needs mContext and the stored resources, which only the last constructor sets.
	 */
	public MenuItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuItem(Context context, int id, int thumbResId, String content,
					int normalBackgroundResId, int touchBackgroundResId, 
					final OnClickedListener menuItemListener) {
		super(context);
		mContext = context;
		mID = id;
		mThumb = thumbResId;
		mContent = content;
		mNormalBackground = normalBackgroundResId;
		mTouchBackground = touchBackgroundResId;
		mOnClickedListener = menuItemListener;
	}

	/**
	 * Method nay phai duoc goi sau khi construting lop nay xong.
	 */
	public void add(boolean ShowArrow) {
		LayoutInflater li = LayoutInflater.from(mContext);
		View view = li.inflate(R.layout.menu_item, this, true);
		mContainer = (LinearLayout) view.findViewById(R.id.background);
		mThumbView = (ImageView) view.findViewById(R.id.icon);
		mContentView = (TextView) view.findViewById(R.id.title);
		mArrowView = (ImageView) view.findViewById(R.id.arrow);

		// Set background and content
		mContainer.setBackgroundResource(mNormalBackground);
		mThumbView.setImageResource(mThumb);
		mContentView.setText(mContent);
		if (ShowArrow) {
			mArrowView.setVisibility(View.VISIBLE);
		} else {
			mArrowView.setVisibility(View.GONE);
		}

		// Down shows the pressed background; up restores it and reports mID wherever the finger
		// lifts; cancel restores it without reporting.
		mContainer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mContainer.setBackgroundResource(mTouchBackground);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mContainer.setBackgroundResource(mNormalBackground);
					if (mOnClickedListener != null) mOnClickedListener.onItemClicked(mID);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					mContainer.setBackgroundResource(mNormalBackground);
				}
				// Consuming every event keeps the rest of the gesture coming to this container.
				return true;
			}
		});
	}
	
	public void setThumb(int resId) {
		mThumbView.setImageResource(resId);
	}
	
	public void setThumb(Context context) {
		String cachePath = null;
		// The app's internal cache is used only when external storage is not mounted and is
		// removable; otherwise the directory from Utils.getExternalCacheDir is used.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Utils.isExternalStorageRemovable()) {
			cachePath = context.getCacheDir().getPath();
		} else {
			cachePath = Utils.getExternalCacheDir(context).getPath();
		}
	    String path = cachePath + File.separator + Constants.AVATAR_PATH + "avatar";
	    Bitmap temp = BitmapFactory.decodeFile(path);
	    // decodeFile returns null for a missing or undecodable file, which falls back to the
	    // bundled ic_avatar image.
	    if (temp != null) {
	    	mThumbView.setImageBitmap(temp);
	    } else {
	    	mThumbView.setImageResource(R.drawable.ic_avatar);
	    }
	}

	public void setContent(String content) {
		mContentView.setText(content);
	}

	public interface OnClickedListener {
		void onItemClicked(int pos);
	}
}
