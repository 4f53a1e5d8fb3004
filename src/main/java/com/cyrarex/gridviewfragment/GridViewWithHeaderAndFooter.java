package com.cyrarex.gridviewfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Grid that can show header rows above its items. Each header spans the whole grid width: it
 * takes the first cell of a row of its own, and the other cells of that row are left empty.
 * <p>
 * Item click listeners get positions in the user's adapter, with the header cells counted out.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;
	final ArrayList<HeaderFooterInfo> headerViewInfos = new ArrayList<HeaderFooterInfo>();

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds a header row above the items. data is what getItemAtPosition returns for it, and
	 * isSelectable whether it can be clicked. Headers must be added before setAdapter.
	 */
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		HeaderFooterLayout container = new HeaderFooterLayout(this, getContext());
		container.addView(v);
		HeaderFooterInfo info = new HeaderFooterInfo();
		info.container = container;
		info.data = data;
		info.isSelectable = isSelectable;
		headerViewInfos.add(info);
	}

	public int getHeaderRowCount() {
		return headerViewInfos.size();
	}

	public int getColumnCount() {
		return getNumColumns();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (headerViewInfos.size() > 0 && adapter != null) {
			super.setAdapter(new HeaderViewGridAdapter(this, adapter));
		} else {
			super.setAdapter(adapter);
		}
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
		super.setOnItemClickListener(new GridItemClickListener(this));
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
		super.setOnItemLongClickListener(new GridItemClickListener(this));
	}
}
