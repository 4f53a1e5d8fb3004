/*
 * Builds a vertical, full-width column of menu rows: each add call appends an optional GroupTitle
 * and then one MenuItem per MenuObject, all sharing the given click listener. Items from every
 * call land in one list, read back by getMenuItems.
 */
package ht.nct.menuview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class GroupView extends LinearLayout {
	private Context mContext;
	private GroupTitle mGroupTitle;
	private ArrayList<MenuItem> mItems;
		
	public GroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public GroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public GroupView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		
		// Set orientation for this layout
		setOrientation(LinearLayout.VERTICAL);
		// Set layout param for this layout with full width
		// that mean it will take all the width of parent container.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);
		mItems = new ArrayList<MenuItem>();
	}
	
	/**
	 * The index counts items across all groups added so far, so it can differ from the id the
	 * listener receives; out of range throws IndexOutOfBoundsException.
	 */
	public MenuItem getMenuItems(int id) {
		return mItems.get(id);
	}
	
	public void addGroupNoTitle(int groupID, ArrayList<MenuObject> values, MenuItem.OnClickedListener l) {
		MenuItem temp;
		for (int i = 0; i < values.size(); i++) {
			// Each item's id is its index within values, so ids restart at 0 with every call and
			// the listener alone cannot tell groups apart.
			temp = new MenuItem(mContext, i, values.get(i).thumb, values.get(i).content, values.get(i).normalBackground, values.get(i).pressedBackground, l);
			// Rows added here never show the arrow.
			temp.add(false);
			mItems.add(temp);
			addView(temp);
		}
	}
	
	public void addGroup(int groupID, String groupTitle, int groupBackground, ArrayList<MenuObject> values, MenuItem.OnClickedListener l) {
		// Only the most recent title is kept in mGroupTitle.
		mGroupTitle = new GroupTitle(mContext, groupTitle, groupBackground);
		mGroupTitle.add();
		addView(mGroupTitle);
		
		MenuItem temp;
		for (int i = 0; i < values.size(); i++) {
			temp = new MenuItem(mContext, i, values.get(i).thumb, values.get(i).content, values.get(i).normalBackground, values.get(i).pressedBackground, l);
			temp.add(false);
			mItems.add(temp);
			addView(temp);
		}
	}
}
