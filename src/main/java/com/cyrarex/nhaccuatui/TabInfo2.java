/*
 * Holds the fragment class and argument bundle the pager adapter instantiates for one tab.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;

final class TabInfo2 {
	final Class<?> fragmentClass;
    final Bundle args;
    TabInfo2(Class<?> clss, Bundle argss) {
    	fragmentClass = clss;
        args = argss;
    }
}
