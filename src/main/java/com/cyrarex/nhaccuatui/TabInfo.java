/*
 * Holds one tab's fragment class and arguments so that TabPagerAdapter can create the page later.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;

final class TabInfo {
	final Class<?> fragmentClass;
	final Bundle args;

	TabInfo(Class<?> cls, Bundle args) {
		this.fragmentClass = cls;
		this.args = args;
	}
}
