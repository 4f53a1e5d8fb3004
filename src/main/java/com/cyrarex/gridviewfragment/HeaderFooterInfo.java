/*
 * Holds a header or footer's container view, attached data and selectability.
 */
package com.cyrarex.gridviewfragment;

import android.view.ViewGroup;

class HeaderFooterInfo {
	public ViewGroup container;
	public Object data;
	public boolean isSelectable;
}
