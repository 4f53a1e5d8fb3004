/*
 * Maps each grid position either to a header cell or to the wrapped adapter. Header cells come
 * first, one row of getColumnCount cells per header, and every later position is shifted down by
 * that cell count before the wrapped adapter sees it. Only the first cell of a header row holds
 * the header's container, data and selectability; the rest of the row is blank, disabled and has
 * null data. Data set observers are registered on both this adapter and the wrapped one, so the
 * wrapped adapter's change notices reach the grid.
 */
package com.cyrarex.gridviewfragment;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Puts the grid's header rows in front of the user's adapter. Each header takes a full row of
 * cells: the header's wrapping view in the first, and in the others a blank view of the same
 * height, so the row is as tall as the header.
 */
final class HeaderViewGridAdapter extends BaseAdapter implements WrapperListAdapter {

	private GridViewWithHeaderAndFooter gridView;
	private ListAdapter adapter;

	HeaderViewGridAdapter(GridViewWithHeaderAndFooter gridView, ListAdapter adapter) {
		this.gridView = gridView;
		this.adapter = adapter;
	}

	/**
	 * Recomputed on each call from the live header list and column count. For example, 2 headers
	 * and 3 columns give 6 cells, so position 3 is header 1, column 0, and position 7 is wrapped
	 * position 1.
	 */
	private int getHeaderCellCount() {
		return gridView.getHeaderRowCount() * gridView.getColumnCount();
	}

	@Override
	public final ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public final int getCount() {
		return getHeaderCellCount() + adapter.getCount();
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public final boolean isEnabled(int position) {
		int headerCells = getHeaderCellCount();
		if (position < headerCells) {
			// A header cell is enabled only in column 0 and only when its header was added as
			// selectable; the blank cells beside it never are.
			return position % gridView.getColumnCount() == 0
					&& gridView.headerViewInfos.get(position / gridView.getColumnCount()).isSelectable;
		}
		return adapter.isEnabled(position - headerCells);
	}

	@Override
	public final Object getItem(int position) {
		int headerCells = getHeaderCellCount();
		if (position < headerCells) {
			return position % gridView.getColumnCount() == 0
					? gridView.headerViewInfos.get(position / gridView.getColumnCount()).data : null;
		}
		return adapter.getItem(position - headerCells);
	}

	@Override
	public final long getItemId(int position) {
		int headerCells = getHeaderCellCount();
		if (position < headerCells) {
			// Header cells have no id of the wrapped adapter, so they all report -1.
			return -1;
		}
		return adapter.getItemId(position - headerCells);
	}

	@Override
	public final boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int headerCells = getHeaderCellCount();
		if (position < headerCells) {
			ViewGroup headerContainer = gridView.headerViewInfos.get(position / gridView.getColumnCount()).container;
			if (position % gridView.getColumnCount() == 0) {
				return headerContainer;
			}
			// A new blank view is made on each call for every non-first cell of a header row.
			View blank = new View(parent.getContext());
			blank.setVisibility(View.INVISIBLE);
			// getHeight is 0 until the container has been laid out, so the blank then has no
			// minimum height.
			blank.setMinimumHeight(headerContainer.getHeight());
			return blank;
		}
		return adapter.getView(position - headerCells, convertView, parent);
	}

	@Override
	public final int getItemViewType(int position) {
		// Header cells are never recycled into item cells.
		if (position < getHeaderCellCount()) {
			return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
		}
		return adapter.getItemViewType(position - getHeaderCellCount());
	}

	@Override
	public final int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		// The wrapped adapter's notifyDataSetChanged goes to its own observers, so the grid's
		// observer is added there as well.
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		adapter.unregisterDataSetObserver(observer);
	}
}
