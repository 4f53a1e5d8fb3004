/*
 * Wraps the grid's own click listeners so callers get positions counted from the first data cell,
 * with the header cells subtracted and taps on them dropped.
 */
package com.cyrarex.gridviewfragment;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private GridViewWithHeaderAndFooter gridView;

	GridItemClickListener(GridViewWithHeaderAndFooter gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (gridView.onItemClickListener != null) {

			// Skip the cells taken by header rows
			position -= (gridView.getHeaderRowCount() * gridView.getColumnCount());

			// Example: one header row in a 3-column grid fills positions 0 to 2, so position 4
			// becomes 1, and positions below 3 turn negative and are ignored.
			if (position >= 0) {
				gridView.onItemClickListener.onItemClick(parent, view, position, id);
			}
		}
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		if (gridView.onItemLongClickListener != null) {

			position -= (gridView.getHeaderRowCount() * gridView.getColumnCount());

			if (position >= 0) {
				gridView.onItemLongClickListener.onItemLongClick(parent, view, position, id);
			}
		}
		
		// Reports every long press as handled, even on a header or with no listener set, so no
		// ordinary click follows it.
		return true;
	}

}
