package ht.nct.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Popup menu shown next to an anchor view, with one row of action items (icon above title).
 * Items are added first, then createActionList builds their views once; show and dismiss can then
 * be called any number of times.
 */
public class QuickAction {
	/**
	 * The popup opens below the anchor, or above it when there is no room below.
	 */
	public static final int ANIM_AUTO = 4;

	private View mAnchor;
	private Context mContext;
	private PopupWindow mWindow;
	private LinearLayout mTrack;
	private ArrayList<ActionItem> mActionList = new ArrayList<ActionItem>();
	private int mAnimStyle = ANIM_AUTO;

	public QuickAction(View anchor) {
		mAnchor = anchor;
		mContext = anchor.getContext();
		mTrack = new LinearLayout(mContext);
		mTrack.setOrientation(LinearLayout.HORIZONTAL);
		mTrack.setBackgroundResource(android.R.drawable.toast_frame);
		mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is needed for a touch outside the popup to close it.
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mWindow.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem action) {
		mActionList.add(action);
	}

	public void setAnimStyle(int animStyle) {
		mAnimStyle = animStyle;
	}

	/**
	 * Builds one view per added item, in the order they were added.
	 */
	public void createActionList() {
		mTrack.removeAllViews();
		for (int i = 0; i < mActionList.size(); i++) {
			ActionItem item = mActionList.get(i);
			TextView view = new TextView(mContext);
			view.setText(item.getTitle());
			view.setTextColor(Color.WHITE);
			view.setGravity(Gravity.CENTER);
			view.setPadding(10, 5, 10, 5);
			view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
			view.setOnClickListener(item.getListener());
			view.setClickable(true);
			mTrack.addView(view);
		}
	}

	public void show() {
		mWindow.setAnimationStyle(mAnimStyle == ANIM_AUTO ? android.R.style.Animation_Dialog : -1);
		// showAsDropDown moves the popup above the anchor when it does not fit below.
		mWindow.showAsDropDown(mAnchor);
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}
