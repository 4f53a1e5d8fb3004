package ht.nct.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Showcase pager of the home screen. ShowCaseActivity gives it the page adapter and binds the
 * circle indicator to it.
 */
public class ViewPagerS extends ViewPager {

	public ViewPagerS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
