/*
 * Callback receiving a selection array, with 1 marking each chosen item.
 */
package com.cyrarex.dialog;

public interface SelectionChangeListener {
	public void onSelectionChanged(int[] items);
}
