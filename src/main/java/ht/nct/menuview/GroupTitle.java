/*
 * A header row for one menu group: the three-argument constructor stores the title and background
 * resource, and add() inflates the title layout into this view and applies them.
 */
package ht.nct.menuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.cyrarex.nhaccuatui.R;

public class GroupTitle extends LinearLayout {
	private Context mContext;
	private String title;
	private int mBackground;
	private TextView mGroupTitle;
	private LinearLayout mContaniner;
	private LayoutInflater li;
	
	/**
	 * add() needs li, which only the other two constructors set.
	 */
	public GroupTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GroupTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		li = LayoutInflater.from(mContext);
	}
	
	public GroupTitle(Context context, String title, int backgroundResId) {
		super(context);
		mContext = context;
		this.title = title;
		this.mBackground = backgroundResId;
		li = LayoutInflater.from(mContext);
	}

	/**
	 * Method nay phai duoc goi sau khi construting lop nay xong.
	 */
	public void add() {
		// With attachToRoot true the returned view is this GroupTitle itself, and each further
		// add() call appends another copy of the layout.
		View view = li.inflate(R.layout.menu_title_item, this, true);
		mContaniner = (LinearLayout) view.findViewById(R.id.background);
		mGroupTitle = (TextView) view.findViewById(R.id.title);
		
		// Set background and content
		mContaniner.setBackgroundResource(mBackground);
		mGroupTitle.setText(title);
	}
}
