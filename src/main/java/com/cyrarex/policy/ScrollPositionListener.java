/*
 * Receives the first row's top offset while the list is scrolled to its start.
 */
package com.cyrarex.policy;

public interface ScrollPositionListener {
	public void onTopChanged(int topPos);
}
