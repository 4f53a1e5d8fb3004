package com.cyrarex.gridviewfragment;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Wraps a header or footer so it spans the grid's whole content width instead of one column.
 */
final class HeaderFooterLayout extends FrameLayout {

	private GridViewWithHeaderAndFooter gridView;

	public HeaderFooterLayout(GridViewWithHeaderAndFooter gridView, Context context) {
		super(context);
		this.gridView = gridView;
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Shift so the content lines up with the grid's left padding
		final int realLeft = (gridView.getPaddingLeft() + this.getPaddingLeft());
		// Only moves when off target, so repeated layouts do not keep shifting. For example, grid
		// padding 16, own padding 0 and left 0 shift it right by 16.
		if (realLeft != left) {
			offsetLeftAndRight(realLeft - left);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected final void onMeasure( int widthMeasureSpec, int heightMeasureSpec) {
		// Span the full grid width minus its horizontal padding
		super.onMeasure(MeasureSpec.makeMeasureSpec(gridView.getMeasuredWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight(),
				MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
	}
}
