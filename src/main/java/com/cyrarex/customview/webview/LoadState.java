/*
 * Integer constants for a page's load state: started, finished or error.
 */
package com.cyrarex.customview.webview;

public final class LoadState {

    public static final int STARTED =  1;

    public static final int FINISHED = 2;

    public static final int ERROR = 3;

    private final static int[] VALUES = { STARTED, FINISHED, ERROR };
}
